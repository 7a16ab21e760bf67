/*
 * Extracts a downloaded calendar zip into Download/Portset/Calendar under external storage on a
 * background task. It shows progress per entry, then deletes a zip and returns RESULT_OK to the
 * caller. onCreate reads the intent extras and starts UnZip. UnZip walks the archive, creates
 * folders, copies each file through streamCopy and counts handled entries in per. After a full
 * pass the activity finishes through exitProg; on any exception it finishes without setting a
 * result.
 */
package com.ixvivia.calendarlite;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class UpdateNotice extends Activity {
	/**
	 * Name, without ".zip", of the file in Download that is deleted after extraction; it comes
	 * from the "zipname" extra.
	 */
	String zipFileName;
	String destFolder;
	public String AppName;
	MediaPlayer mpWait;
	TextView tv1, tv2;
	BroadcastReceiver pReceiver;

	private ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);

		progressBar = findViewById(R.id.progressBar1);
		tv1 = findViewById(R.id.updating);
		tv2 = findViewById(R.id.progress);
		Intent i = getIntent();
	
		zipFileName = i.getStringExtra("zipname");
		destFolder = i.getStringExtra("dest");

		// Both the archive and the target paths are built from the EXTERNAL_STORAGE environment
		// variable rather than from the intent extras.
		String zipFile = System.getenv("EXTERNAL_STORAGE")
				+ "/Download/calendar.zip";
		String unzipLocation = System.getenv("EXTERNAL_STORAGE")
				+ "/Download/Portset/Calendar/";

		new UnZip(zipFile, unzipLocation).execute();

	}

	private static final int BUFFER_SIZE = 0x8000; // 32k

	/**
	 * Copies until read returns -1 and leaves both streams open; on a ZipInputStream -1 marks the
	 * end of the current entry, so one call copies exactly one entry.
	 */
	public static void streamCopy(InputStream in, OutputStream out)
			throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		for (;;) {
			int count = in.read(buffer);
			if (count == -1) {
				break;
			}
			out.write(buffer, 0, count);
		}
	}

	private class UnZip extends AsyncTask<Void, Integer, Integer> {
		private String _zipFile;
		private String _location;
		private int per = 0;

		public UnZip(String zipFile, String location) {
			_zipFile = zipFile;
			_location = location;
			// An empty dir creates _location itself, so the target folder exists before any entry
			// is written.
			_dirChecker("");
		}

		@Override
		protected Integer doInBackground(Void... v) {

			try (ZipFile zipFile = new ZipFile(_zipFile);
					FileInputStream fileInputStream = new FileInputStream(_zipFile);
					ZipInputStream zipInputStream = new ZipInputStream(
						fileInputStream)) {
				// The maximum is the archive's total entry count, while per counts only the
				// entries handled in the branch below.
				progressBar.setMax(zipFile.size());

				ZipEntry zipEntry = null;
				while ((zipEntry = zipInputStream.getNextEntry()) != null) {

					String valueString = "";
					String zipEntryName = zipEntry.getName();

					int len = zipEntryName.length();
					int pos1, pos2;

					// Entries are extracted without their top-level folder
					pos1 = zipEntryName.indexOf("/");
					pos2 = zipEntryName.lastIndexOf("/");
					// Only names with a second slash get here, e.g. "cal/images/a.psl": pos1 3,
					// pos2 10, valueString "images", file "a.psl"; "cal/a.psl" and "cal/" have
					// pos1 equal to pos2 and are passed over without counting.
					if (pos2 > pos1) {
						valueString = zipEntryName.substring(pos1 + 1, pos2);
						pos1 = pos2 + 1;

						// A name ending in a slash, such as "cal/images/", leaves pos1 at len and
						// is treated as a folder.
						if (pos1 == len) {
							// create the dir
							if (_isInsideLocation(new File(_location + valueString))) {
								_dirChecker(valueString);
							}
						} else
						{
							String fName = zipEntryName
									.substring(pos1, len);
							File outFile = new File(
									_location + valueString + "/" + fName);
							// The canonical-path check keeps "../" names from writing outside
							// _location. Rejected entries are still closed so the stream moves on
							// to the next one. A folder that has no entry of its own is made here.
							if (_isInsideLocation(outFile)) {
								_dirChecker(valueString);
								try (FileOutputStream fout = new FileOutputStream(
										outFile)) {

									streamCopy(zipInputStream, fout);
								}

								zipInputStream.closeEntry();
							} else {
								zipInputStream.closeEntry();
							}
						}
						// Rejected entries are counted here too, so per counts names with at least
						// two slashes.
						per ++;
						publishProgress(per);
					}
				}
				zipInputStream.close();
				zipFile.close();
				// The zip is deleted and the activity finished from this call, inside
				// doInBackground.
				onPostExecute();
			} catch (Exception e) {
				// A missing or broken zip, or a failed write, ends the update without success;
				// the zip stays for the next start.
				finish();
			}
			return per;
		}

		@Override
		protected void onProgressUpdate(Integer... i) {
			// Shows the field per; the published values in i are not read.
			progressBar.setProgress(per);
		}

		/**
		 * Deletes Download/<zipname>.zip; a false return from delete is ignored.
		 */
		protected void onPostExecute(Integer... i) {
			String delFileName = System.getenv("EXTERNAL_STORAGE")
					+ "/Download/" + zipFileName + ".zip";
			File zip = new File(delFileName);
			zip.delete();
			exitProg();
		}

		/**
		 * Canonical paths resolve "..", so "images/../../x" fails; adding the separator keeps a
		 * sibling such as ".../Calendar2/x" from passing as inside ".../Calendar".
		 */
		private boolean _isInsideLocation(File f) throws IOException {
			String base = new File(_location).getCanonicalPath();
			String path = f.getCanonicalPath();
			return path.equals(base)
					|| path.startsWith(base + File.separator);
		}

		/**
		 * mkdirs also makes missing parents; its result is ignored.
		 */
		private void _dirChecker(String dir) {
			File f = new File(_location + dir);

			if (!f.isDirectory()) {
				f.mkdirs();
			}
		}
	}
	/**
	 * Sends RESULT_OK with an empty intent and closes the activity.
	 */
	public void exitProg()
	{
	Intent i = new Intent();
		setResult(RESULT_OK, i);
		finish();
	}
}
