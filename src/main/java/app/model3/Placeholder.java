package app.model3;

import request.RequestOptions;

public class Placeholder extends RequestOptions {
}
