/*
 * Receives the result map of an order; MainActivity implements it.
 */
package com.norvavan.bubugao;

import java.util.Map;

public interface OrderCallBack {
	
	public void orderResult(Map<String, String> map);
}
