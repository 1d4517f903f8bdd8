/*
 * Wraps an Android WebView in a form component and sends its loads through an inner WebViewClient
 * that filters requests. The values set by the setters (host, allowed host patterns,
 * restrictToHost, allowHttp, intercept prefixes and listener) are read again on every request. A
 * URL that starts with an intercept prefix is reported and answered locally, a URL that fails
 * isUriAllowed gets EMPTY_RESPONSE, and all other requests go to the default WebViewClient
 * handling. Page completion is forwarded to the owning screen. Call setHost before loading,
 * because while restriction is on, a null host refuses every URL that has a host.
 */
package app.core;

import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.io.ByteArrayInputStream;
import java.util.Objects;
import java.util.function.Consumer;

public class WebViewContainer extends Component {
	/**
	 * Has no MIME type, encoding or data and is returned in place of refused or unlistened
	 * intercepted requests.
	 */
	public final static WebResourceResponse EMPTY_RESPONSE = new WebResourceResponse(null, null, null);
	/**
	 * Serves as a template only; intercepted requests copy its MIME type and encoding but get
	 * their own fresh stream.
	 */
	public final static WebResourceResponse BLOCKED_RESPONSE
			= new WebResourceResponse("text/ html", "utf-8", new ByteArrayInputStream("Complete".getBytes()));
	/**
	 * Defaults: http is refused, nothing is intercepted, no extra host patterns are set, and host
	 * restriction is on.
	 */
	public boolean allowHttp = false;
	public String[] interceptPrefixes = new String[0];
	public String[] allowedHostPatterns = new String[0];
	public boolean restrictToHost = true;

	public Consumer<String> interceptListener = null;
	public WebView webView;
	public String url;
	public String host;

	public WebViewContainer(FormScreen form) {
		super(form);
		webView = new WebView(getContext());

		// Installs the filtering client before any load, so the first request is already checked.
		webView.setWebViewClient(new FilteringWebViewClient());
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setDomStorageEnabled(true);
		setView(webView);
	}

	public void setInterceptPrefixes(String... prefixes) {
		this.interceptPrefixes = prefixes;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void loadUrl(String url) {
		this.url = url;
		webView.loadUrl(url);
	}

	public void setAllowedHostPatterns(String... patterns) {
		this.allowedHostPatterns = patterns;
	}

	public void setRestrictToHost(boolean restrict) {
		this.restrictToHost = restrict;
	}

	/**
	 * String.matches must match the whole host, so a pattern matching only part of the host fails.
	 * With no patterns the method returns false.
	 */
	public final boolean matchesAllowedHost(String host) {
		for (String pattern : allowedHostPatterns) {
			if (host.matches(pattern)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Accepts every response, so the interceptors pass the default response through unchanged.
	 */
	public final boolean allowResponse(WebResourceResponse response) {
		return true;
	}

	/**
	 * The checks run in order: restriction off allows all; a null configured host refuses; a URI
	 * without a host is allowed; the host must match a pattern or equal host; https passes; http
	 * passes only with allowHttp; any other scheme is refused.
	 */
	public final boolean isUriAllowed(Uri uri) {
		if (!restrictToHost) {
			return true;
		}

		if (host == null) {
			return false;
		}

		if (uri.getHost() == null) {
			return true;
		}

		boolean hostAllowed = matchesAllowedHost(uri.getHost()) || host.equals(uri.getHost());

		if (!hostAllowed) {
			return false;
		}

		if (!"https".equals(uri.getScheme())) {
			if (!allowHttp) {
				return false;
			}
			if (!"http".equals(uri.getScheme())) {
				return false;
			}
		}
		return true;
	}

	public class FilteringWebViewClient extends WebViewClient {

		public FilteringWebViewClient() {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			getScreen().onLoadFinished();
			if (getScreen() instanceof BaseWebScreen) {
				((BaseWebScreen) getScreen()).onUrlLoaded(url);
			}
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
			String url = request.getUrl().toString();
			// The prefix check runs before the host check, so an intercepted URL is reported even
			// if its host would be refused. The first matching prefix decides.
			for (String prefix : interceptPrefixes) {
				if (url.startsWith(prefix)) {
					if (interceptListener != null) {
						interceptListener.accept(url);
						// Builds a new stream per response because an InputStream can be read only
						// once, so sharing BLOCKED_RESPONSE's stream would leave later responses
						// empty.
						return new WebResourceResponse(BLOCKED_RESPONSE.getMimeType(), BLOCKED_RESPONSE.getEncoding(),
								new ByteArrayInputStream("Complete".getBytes()));
					} else {
						return EMPTY_RESPONSE;
					}
				}
			}

			if (!isUriAllowed(request.getUrl())) {
				return EMPTY_RESPONSE;
			}

			WebResourceResponse response = super.shouldInterceptRequest(view, request);
			if (!allowResponse(response)) {
				return EMPTY_RESPONSE;
			}
			return response;
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			// This string-URL overload applies only the host and scheme rules; intercept prefixes
			// are not checked here.
			Uri uri = Uri.parse(url);

			if (!isUriAllowed(uri)) {
				return EMPTY_RESPONSE;
			}

			WebResourceResponse response = super.shouldInterceptRequest(view, url);
			if (!allowResponse(response)) {
				return EMPTY_RESPONSE;
			}
			return response;

		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			super.onReceivedError(view, request, error);
			request.getUrl().toString();
			Objects.toString(error);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			super.onReceivedHttpError(view, request, errorResponse);
			request.getUrl().toString();
			Objects.toString(errorResponse);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
			view.getUrl();
			Objects.toString(error);
		}
	}

	@Override public void setSize(int width, int height) {
		super.setSize(width, height);

		// A size of 0 means the view fills its parent.
		int absoluteWidth = width == 0 ? LinearLayout.LayoutParams.MATCH_PARENT : width;
		int absoluteHeight = height == 0 ? LinearLayout.LayoutParams.MATCH_PARENT : height;
		webView.setLayoutParams(new LinearLayout.LayoutParams(absoluteWidth, absoluteHeight));
	}

	public void loadHtmlData(String html) {
		// Replaces the filtering client, so later requests skip prefix interception, host checks
		// and page-finished forwarding.
		webView.setWebViewClient(new WebViewClient());
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
	}

	public void loadHtmlWithBaseUrl(String base, String html) {
		// Keeps the filtering client, so resources referenced by the HTML are still checked
		// against host and scheme.
		this.url = base;
		webView.loadDataWithBaseURL(base, html, "text/html", "UTF-8", null);
	}

	public WebViewContainer setAllowHttp(boolean allowHttp) {
		this.allowHttp = allowHttp;
		return this;
	}

	public WebViewContainer setJavaScriptEnabled2(boolean b) {
		webView.getSettings().setJavaScriptEnabled(b);
		return this;
	}

	public void setInterceptListener(Consumer<String> listener) {
		this.interceptListener = listener;
	}
}
