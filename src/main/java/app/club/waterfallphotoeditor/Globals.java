/*
 * Static state shared across screens: the photo being edited and the save-folder name.
 */
package app.club.waterfallphotoeditor;

import android.graphics.Bitmap;

public class Globals {
	public static Bitmap bitmap1;
	public static String Edit_Folder_name = "Water Fall Photo Editor";
}
