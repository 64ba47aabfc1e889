/*
 * Reads ModelPart's private children map and cube list through reflection, trying the readable
 * field name first and then the alternate name. If neither name resolves, or a read fails, callers
 * get an empty map or list, so tree searches find nothing and cube loops draw nothing.
 */
package com.zaltano.golemgladiators.client.render;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

/** Reflective access to ModelPart's private children and cubes. */
public final class GolemModelPartAccess {
    private static final Field CHILDREN = field("children", "f_104213_");
    private static final Field CUBES = field("cubes", "f_104212_");

    /**
     * Returns the first field that exists and can be made accessible; the RuntimeException catch
     * also covers a refused setAccessible.
     */
    private static Field field(String... names) {
        for (String name : names) try {
            Field field = ModelPart.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
        return null;
    }

    public static Map<String, ModelPart> children(ModelPart part) {
        try { return CHILDREN == null ? Map.of() : (Map<String, ModelPart>) CHILDREN.get(part); }
        catch (IllegalAccessException ignored) { return Map.of(); }
    }

    public static List<ModelPart.Cube> cubes(ModelPart part) {
        try { return CUBES == null ? List.of() : (List<ModelPart.Cube>) CUBES.get(part); }
        catch (IllegalAccessException ignored) { return List.of(); }
    }
}
