package app.listener;

import syleTo.MediationAdapter;

/**
 * 请求回调接口
 */
public interface RequestListener {
	/**
	 * 请求开始
	 * @param adapter 请求对象
	 */
	void onStart(MediationAdapter adapter);

	/**
	 * 获取成功
	 * @param adapter 请求对象
	 */
    void onSuccess(MediationAdapter adapter);
    
    /**
	 * 获取失败
	 * @param adapter 请求对象
	 */
    void onFailure(MediationAdapter adapter);
    
    /**
	 * 请求被取消
	 * @param adapter 请求对象
	 */
    void onCancel(MediationAdapter adapter);
}
