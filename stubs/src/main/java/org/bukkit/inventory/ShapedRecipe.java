// Stand-in for Bukkit's ShapedRecipe: a result made from a 3x3 shape of ingredient keys.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe {
    private final ItemStack result;
    private String[] shape = {};
    private final Map<Character, Material> ingredients = new HashMap<>();

    public ShapedRecipe(ItemStack result) {
        this.result = result.clone();
    }

    public ShapedRecipe shape(String... rows) {
        shape = rows.clone();
        return this;
    }

    /**
     * Accepts a key absent from the shape, where Bukkit throws IllegalArgumentException.
     */
    public ShapedRecipe setIngredient(char key, Material ingredient) {
        ingredients.put(key, ingredient);
        return this;
    }

    public ItemStack getResult() {
        return result.clone();
    }

    public String[] getShape() {
        return shape.clone();
    }

    public Map<Character, Material> getIngredientMap() {
        return new HashMap<>(ingredients);
    }
}
