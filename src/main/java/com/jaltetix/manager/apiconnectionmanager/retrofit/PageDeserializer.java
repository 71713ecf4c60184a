package com.jaltetix.manager.apiconnectionmanager.retrofit;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.jaltetix.models.jcsip.Page;

import java.lang.reflect.Type;

/**
 * A page comes either as a bare number or as an object with a number.
 */
public class PageDeserializer implements JsonDeserializer<Page> {

    @Override
    public Page deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Page page = new Page();
        page.number = json.isJsonPrimitive()
                ? json.getAsInt()
                : json.getAsJsonObject().get("number").getAsInt();
        return page;
    }
}
