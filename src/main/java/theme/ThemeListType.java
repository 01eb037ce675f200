package theme;

import com.google.gson.reflect.TypeToken;
import com.dranoza.evnemex.model.Theme;

import java.util.ArrayList;

/**
 * Gson type of the stored and bundled theme lists.
 */
public class ThemeListType extends TypeToken<ArrayList<Theme>> {
}
