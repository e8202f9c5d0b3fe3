/*
 * Model contract with no methods and an empty implementation class.
 */
package net.lanvotor.istanbulmodern.components;

public interface TemplateActivityModel {
    public static class ImplActivityTemplateModel implements TemplateActivityModel {
    }
}
