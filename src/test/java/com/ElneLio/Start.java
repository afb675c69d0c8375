package com.ElneLio;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the game under Robolectric, carrying out the steps of -Dsteps (separated by ';') on a
 * screen of -Dsize. The app's storage is kept in target/device between runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void play() throws Exception {
		File store = new File("target/device");
		File prefs = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs");
		copy(store, prefs);
		ElneLioActivity a = Device.launch(System.getProperty("size", "800x480"));
		for (String step : System.getProperty("steps", "").split(";")) {
			Device.step(a, step);
			copy(prefs, store);
		}
	}

	static void copy(File from, File to) throws Exception {
		to.mkdirs();
		File[] files = from.listFiles();
		for (File f : files == null ? new File[0] : files)
			Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
