/*
 * Picks the proxy list for an address when constructed, reporting the start and end of that
 * selection to eventListener.
 */
package route

import java.net.Proxy
import n9.j_2
import n9.x
import o9.b

class RouteSelector(
  private val address: n9.a_2,
  private val routeDatabase: f2.a_2,
  private val call: j_2,
  private val eventListener: x
) {
  private var proxies: List<Proxy> = emptyList()
  private var socketAddresses: List<Any> = emptyList()
  private var nextProxyIndex: Int = 0
  private val rejectedRoutes = ArrayList<Any>()

  init {
    val url = address.h
    eventListener.proxySelectStart(call, url)
    val uri = url.h()
    // A URI without a host, or a selector that returns null or an empty list, falls back to
    // Proxy.NO_PROXY.
    proxies = if (uri.host == null) {
      b.k(Proxy.NO_PROXY)
    } else {
      val proxiesOrNull = address.g.select(uri)
      if (proxiesOrNull.isNullOrEmpty()) b.k(Proxy.NO_PROXY) else b.w(proxiesOrNull)
    }

    eventListener.proxySelectEnd(call, url, proxies)
  }

  fun hasNextRoute(): Boolean {
    // True while unvisited proxies remain or rejected routes are still held.
    return nextProxyIndex < proxies.size || rejectedRoutes.isNotEmpty()
  }
}
