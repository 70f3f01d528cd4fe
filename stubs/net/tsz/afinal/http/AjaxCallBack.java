// Stand-in for afinal's AjaxCallBack (net.tsz.afinal, not served by any registry): the callback an
// HTTP call reports to. Only the members the SDK overrides and calls.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onSuccess(T result) {
	}

	public void onFailure(Throwable error, int code, String message) {
	}
}
