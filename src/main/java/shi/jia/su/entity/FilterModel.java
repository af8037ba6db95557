/*
 * Builds a fixed list of FilterModel entries for display, one per b constant in a fourteen-element
 * array. Each entry pairs the b value with an int icon and a name string, both taken from that
 * value.
 */
package shi.jia.su.entity;

import android.content.Context;

import com.marvhong.videoeffect.k.a;
import com.marvhong.videoeffect.k.b;

import java.util.ArrayList;

public class FilterModel {
    private int icon;
    private String name;
    private b type;

    /**
     * Returns a new list on each call, in the order of the types array, so index 0 is always the
     * NONE entry. The context is used only to look up names.
     */
    public static ArrayList<FilterModel> getModels(Context context) {
        b[] types = {
                b.NONE,
                b.INVERT,
                b.SEPIA,
                b.BLACKANDWHITE,
                b.TEMPERATURE,
                b.OVERLAY,
                b.BARRELBLUR,
                b.POSTERIZE,
                b.CONTRAST,
                b.GAMMA,
                b.HUE,
                b.CROSSPROCESS,
                b.GRAYSCALE,
                b.CGACOLORSPACE};

        ArrayList<FilterModel> list = new ArrayList<>();
        for (b type : types) {
            FilterModel model = new FilterModel();
            model.setIcon(a.b(type));
            // The name is resolved with context.getString, so it follows that context's current
            // locale and resources.
            model.setName(context.getString(a.a(type)));
            model.setType(type);
            list.add(model);
        }
        return list;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public b getType() {
        return type;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(b type) {
        this.type = type;
    }
}
