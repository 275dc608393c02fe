package com.vellabex.vellabex.data.deserializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vellabex.vellabex.data.pojo.HomeWrapper;

import java.io.IOException;

/**
 * Reads a HomeWrapper.Content from the JSON text held in the current token,
 * accepting an empty string as a null object.
 */
public class ContentDeserializer extends JsonDeserializer<HomeWrapper.Content> {

    private static final ObjectMapper objectMapper = new ObjectMapper();

    @Override
    public HomeWrapper.Content deserialize(JsonParser parser, DeserializationContext context) throws IOException, JsonProcessingException {
        // Runs on every call, changing the shared static mapper; it must come before readValue so
        // an empty string yields null rather than a mapping error.
        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT);
        // The current token's text is parsed as a separate JSON document, so the value must be a
        // string holding JSON.
        return objectMapper.readValue(parser.getText(), HomeWrapper.Content.class);
    }

}
