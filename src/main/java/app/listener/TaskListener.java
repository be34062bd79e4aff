package app.listener;

import syleTo.InterstitialMediationAdapter;

/**
 * 加载回调接口
 */
public interface TaskListener {
	/**
	 * 请求开始
	 * @param adapter 请求对象
	 */
	void onStart(InterstitialMediationAdapter adapter);

	/**
	 * 获取成功
	 * @param adapter 请求对象
	 */
    void onSuccess(InterstitialMediationAdapter adapter);
    
    /**
	 * 获取失败
	 * @param adapter 请求对象
	 */
    void onFailure(InterstitialMediationAdapter adapter);
}
