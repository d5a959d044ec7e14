/*
 * Opens the store page named by the sublink string resource, picking the store by device. On
 * Amazon devices the value becomes an Amazon app id, and an empty id shows a toast instead. A
 * custom store opens its resolved link only when it is non-empty; otherwise a market-scheme link
 * and a Play web address are built.
 */
package com.ixlerel.dev19481.app779589;

import android.content.Context;
import android.widget.Toast;

public class Googleplay_1591711294_4c7eb0a342 {

	public Googleplay_1591711294_4c7eb0a342() {
		super();
	}
	
	public void runIntent(Context context) {
		Context appContext = context.getApplicationContext();
		String dataString = appContext.getResources().getString(R.string.Googleplay_1591711294_4c7eb0a342_sublink);
		if (DeviceCheck.isAmazon()) {
			String amazonAppId = DeviceCheck.toAmazonId(dataString);
			if (amazonAppId.length() > 0) {
				DeviceCheck.openLink(context, "amzn://apps/" + amazonAppId, "http://www.amazon.com/gp/mas/dl/" + amazonAppId);
			} else {
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
		} else if (DeviceCheck.isCustomStore()) {
			final String storeLink = DeviceCheck.resolveStoreLink(context, dataString);
			if (storeLink != null && !storeLink.equals("")) {
				DeviceCheck.openLink(context, storeLink, storeLink);
			}
		} else {
			final String marketUri = "market://" + dataString;
			// Values starting details? or developer? go under store/apps over http, dev? under
			// store/apps over https, and anything else directly under store/.
			final String webUri = (dataString.startsWith("details?") || dataString.startsWith("developer?"))
					? "http://play.google.com/store/apps/" + dataString
					: (dataString.startsWith("dev?") ? "https://play.google.com/store/apps/" + dataString : "http://play.google.com/store/" + dataString);

			DeviceCheck.openLink(context, marketUri, webUri);
		}
	}
}
