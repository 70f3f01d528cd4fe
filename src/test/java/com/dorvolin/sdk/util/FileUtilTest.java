package com.dorvolin.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

	@Test
	public void sdCardFilesReadBackTheTextWrittenToThem() {
		Application app = RuntimeEnvironment.getApplication();
		// The write permission and a mounted state are both needed before anything is written to
		// external storage.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StringBuilder text = new StringBuilder();
		// Multi-byte text checks that the round trip keeps its encoding; in UTF-8 this is 900
		// bytes.
		for (int i = 0; i < 300; i++) {
			text.append("中");
		}
		assertTrue(SdCardFileUtil.writeSdCardFile(app, "min77/util.txt", text.toString()));
		assertEquals(text.toString(), SdCardFileUtil.readSdCardFile(app, "min77/util.txt"));
		assertTrue(SdCardFileHelper.writeSdCardFile(app, "min77/helper.txt", text.toString()));
		assertEquals(text.toString(), SdCardFileHelper.readSdCardFile(app, "min77/helper.txt"));
	}

	@Test
	public void fileSizeInKilobytesWhereTheLocaleWritesADecimalComma() throws Exception {
		File file = File.createTempFile("size", ".bin");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		// 1536 bytes is 1.5 KB.
		out.write(new byte[1536]);
		out.close();
		Locale locale = Locale.getDefault();
		// The German locale formats 1.5 as "1,5", and getFileSize must still return 1.5. The
		// default locale is JVM-wide, so it is restored in the finally block.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals(1.5, FileSizeUtil.getFileSize(file.getPath(), FileSizeUtil.UNIT_KB), 0);
		} finally {
			Locale.setDefault(locale);
		}
	}
}
