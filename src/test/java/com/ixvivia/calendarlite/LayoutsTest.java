/*
 * Inflates every layout through its generated view binding using an activity's inflater, so a
 * layout that lacks a bound view, or gives it another class, fails the test. A few bindings are
 * then cast back out of the array to check their starting states: the hidden views on the main
 * screen, the time picker's set-button text, a determinate progress bar and the edit screen's
 * cursor image.
 */
package com.ixvivia.calendarlite;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.ixvivia.calendarlite.databinding.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutsTest {

    /** Each binding throws when a view that it binds is missing from its layout, or has another class. */
    @Test
    public void everyLayoutInflatesThroughItsBinding() {
        Context context = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewBinding[] bindings = {
            DeleteBinding.inflate(inflater), EditBinding.inflate(inflater), ListPhrasesBinding.inflate(inflater),
            Listrow1Binding.inflate(inflater), Listrow2Binding.inflate(inflater), MainBinding.inflate(inflater),
            Mainrow2Binding.inflate(inflater), MenuBinding.inflate(inflater), Menurow1Binding.inflate(inflater),
            Menurow2Binding.inflate(inflater), OptionsBinding.inflate(inflater), ResultBinding.inflate(inflater),
            Symrow1Binding.inflate(inflater), Symrow1aBinding.inflate(inflater), Time1Binding.inflate(inflater),
            TimePickerBinding.inflate(inflater),
        };
        for (ViewBinding binding : bindings) {
            assertNotNull(binding.getRoot());
        }
        // The casts rely on the array's order: index 5 is MainBinding, 11 is ResultBinding, 14 is
        // Time1Binding and 1 is EditBinding. Reordering the array means changing these indexes
        // too.
        MainBinding main = (MainBinding) bindings[5];
        assertEquals(View.GONE, main.moveright.getVisibility());
        assertEquals(View.GONE, main.optionbox.getRoot().getVisibility());
        // time is the binding of an included layout, and set is a view inside it.
        assertNotNull(((Time1Binding) bindings[14]).time.set.getText());
        ProgressBar bar = ((ResultBinding) bindings[11]).progressBar1;
        assertFalse("a horizontal bar shows its progress", bar.isIndeterminate());
        assertNotNull(((EditBinding) bindings[1]).cursor1.getDrawable());
    }
}
