package app.callback;

/**
 * 结果回调
 */
public interface ResultCallback {
	/**
	 * 成功回调
	 * @param json 回调结果
	 */
    void onSuccess(String json);
    
    /**
     * 失败回调
     * @param message 回调错误消息
     */
    void onFailure(String message);
}
