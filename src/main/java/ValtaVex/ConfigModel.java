/*
 * ConfigModel is a DataHolder over one Block. A Block groups a name, id, style, label, layout, a
 * transition section and a free-form extras map. Of the nested types, only Block is static, so it
 * can be created without a ConfigModel instance.
 */
package ValtaVex;

import java.util.Map;

import app.system.JsonUtils;

import data.annotations.NameAlias;

import org.json.JSONObject;

import base.DataHolder;

import config_aiface.ConfigData;

import strings.StringDecoder;

public class ConfigModel extends DataHolder<ConfigModel.Block> {

    public static class Block {
        @NameAlias("")
        public String name;

        @NameAlias("")
        public Style style;

        @NameAlias("")
        public long id;

        @NameAlias("")
        public Label label;

        @NameAlias("")
        public Layout layout;

        @NameAlias("")
        public ConfigData.ConfigSection transition = null;

        @NameAlias("")
        public Map<String, Object> extras;
    }

    public class Label {
        @NameAlias("")
        public String text;
    }

    public class Layout {
        @NameAlias("")
        public String title;

        @NameAlias("")
        public String subtitle;

        /**
         * When nothing overrides them, the defaults give a layout of one column and two rows.
         */
        @NameAlias("")
        public int columns = 1;

        @NameAlias("")
        public int rows = 2;
    }

    public class Style {
        @NameAlias("")
        public String fontName;

        @NameAlias("")
        public String colorHex;

        @NameAlias("")
        public boolean bold = false;

        /**
         * Each field is read with its current value as the fallback, so keys missing from the JSON
         * leave fields unchanged. A null json does nothing. Fields are read in the order bold,
         * fontName, colorHex. An exception is printed and swallowed, so fields assigned before it
         * keep their new values.
         */
        public void parseFrom(Style other, JSONObject json) {
            if (json != null) {
                try {
                    bold = JsonUtils.optBoolean(json, StringDecoder.decode(new byte[0], ""), bold);
                    fontName = JsonUtils.optString(json, StringDecoder.decode(new byte[0], ""), fontName);
                    colorHex = JsonUtils.optString(json, StringDecoder.decode(new byte[0], ""), colorHex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
