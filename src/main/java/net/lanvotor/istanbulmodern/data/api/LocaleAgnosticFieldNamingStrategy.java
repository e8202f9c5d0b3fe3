package net.lanvotor.istanbulmodern.data.api;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

/**
 * Maps each field to the JSON key of its own name, unchanged, so no case conversion can depend
 * on the device locale.
 */
public class LocaleAgnosticFieldNamingStrategy implements FieldNamingStrategy {

    @Override
    public String translateName(Field f) {
        return f.getName();
    }
}
