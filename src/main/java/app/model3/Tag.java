package app.model3;

import request.RequestOptions;

import data.annotations.NameAlias;

public class Tag extends RequestOptions {
    @NameAlias("")
    public String label;
    @NameAlias("")
    public int code;
    @NameAlias("")
    public Object payload;
}
