/*
 * Turns a JSON property whose value is a string holding serialized ArticleContent JSON into an
 * ArticleContent object, by parsing that string a second time with its own mapper.
 */
package com.vellabex.vellabex.data.deserializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vellabex.vellabex.data.pojo.ArticleContent;

import java.io.IOException;

public class ArticleContentDeserializer extends JsonDeserializer<ArticleContent> {

    private static final ObjectMapper objectMapper = new ObjectMapper();

    @Override
    public ArticleContent deserialize(JsonParser parser, DeserializationContext context) throws IOException, JsonProcessingException {
        // getText() gives the current token's text, so a value such as "{\"x\":1}" is parsed as
        // nested JSON by a separate ObjectMapper that ignores the context's configuration.
        return objectMapper.readValue(parser.getText(), ArticleContent.class);
    }

}
