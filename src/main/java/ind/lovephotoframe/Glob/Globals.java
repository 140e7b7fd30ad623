/*
 * Holds a name shared by the screens that save pictures.
 */
package ind.lovephotoframe.Glob;

public class Globals {
    /** The folder under external storage that edited pictures are saved in. */
    public static final String Edit_Folder_name = "Love Photo Frame";
}
