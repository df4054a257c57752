// Stand-in for Parceler's Parcels.wrap (org.parceler.Parcels): a Parcelable carrying an object's fields.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class bnj implements Parcelable {
    final Object object;

    private bnj(Object object) {
        this.object = object;
    }

    /** wrap */
    public static Parcelable a(Object object) {
        // A null object is wrapped here and fails on writing, where Parceler's wrap gives null.
        return new bnj(object);
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // Reads by reflection only the fields the class itself declares, not inherited ones,
        // instead of using Parceler's generated adapters.
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(object.getClass().getName());
        try {
            for (Field field : fields(object.getClass())) {
                dest.writeValue(field.get(object));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<bnj> CREATOR = new Parcelable.Creator<bnj>() {
        @Override
        public bnj createFromParcel(Parcel source) {
            try {
                ClassLoader loader = bnj.class.getClassLoader();
                Class<?> type = Class.forName(source.readString(), true, loader);
                Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
                unsafeField.setAccessible(true);
                sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
                Object object = unsafe.allocateInstance(type);
                for (Field field : fields(type)) {
                    field.set(object, source.readValue(loader));
                }
                return new bnj(object);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public bnj[] newArray(int size) {
            return new bnj[size];
        }
    };
}
