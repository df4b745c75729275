/*
 * Static helpers for Android view inspection. Each map method registers one named property with a
 * PropertyMapper under an attribute id and returns the property id the mapper assigns, which the
 * caller keeps for reading values later. The remaining two methods build the exception for reading
 * before mapping and turn off status bar contrast enforcement on a Window. The inspector classes
 * and setStatusBarContrastEnforced need API level 29 or higher.
 */
package ads.adapter;

import android.view.Window;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

import java.util.function.IntFunction;

public abstract class ViewPropertyMappers {
    public static int mapCheckMarkTint(PropertyMapper propertyMapper, int i) {
        // mapObject is used for tint colours and tint modes, whose values are objects rather than
        // primitive ints.
        return propertyMapper.mapObject("checkMarkTint", i);
    }

    /**
     * InspectionCompanion.readProperties is expected to throw this when mapProperties has not run
     * first.
     */
    public static InspectionCompanion.UninitializedPropertyMapException newUninitializedPropertyMapException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    public static int mapBackgroundTintMode(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("backgroundTintMode", i);
    }

    public static int mapAutoSizeMinTextSize(PropertyMapper propertyMapper, int i) {
        // The auto-size text sizes and step granularity are plain int properties, hence mapInt.
        return propertyMapper.mapInt("autoSizeMinTextSize", i);
    }

    public static int mapButtonTintMode(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("buttonTintMode", i);
    }

    public static int mapDrawableTint(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("drawableTint", i);
    }

    public static int mapBackgroundTint(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("backgroundTint", i);
    }

    public static int mapCheckMarkTintMode(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("checkMarkTintMode", i);
    }

    public static int mapAutoSizeTextType(PropertyMapper propertyMapper, int i, IntFunction<String> intFunction) {
        // intFunction turns each int value of autoSizeTextType into the name the inspector shows.
        return propertyMapper.mapIntEnum("autoSizeTextType", i, intFunction);
    }

    public static int mapTint(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("tint", i);
    }

    public static int mapDrawableTintMode(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("drawableTintMode", i);
    }

    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static int mapAutoSizeStepGranularity(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("autoSizeStepGranularity", i);
    }

    public static int mapTintMode(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("tintMode", i);
    }

    public static int mapButtonTint(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("buttonTint", i);
    }

    public static int mapAutoSizeMaxTextSize(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("autoSizeMaxTextSize", i);
    }
}
