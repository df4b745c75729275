/*
 * Intercepts outgoing HTTP requests. When the value read from a request appears inside urlPattern,
 * it builds a device description, serializes and Base64-encodes it, and attaches a name-value list
 * holding "data" and that payload to a rebuilt request; all other requests pass through untouched.
 * The description covers build details, ids fetched from config, an MD5 signature, VPN use,
 * network type, the package signature digest and battery level. The config lookups use
 * runBlocking, so they block the calling thread until they return.
 */
package app.data

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.BatteryManager
import android.os.Build
import android.util.Base64

import app.config.AppConfig
import app.model.DeviceInfoModel
import app.network.NetworkType
import app.util.AppUtils

import java.security.MessageDigest
import java.util.UUID

import k9.c_2

import kotlinx.coroutines.runBlocking

import n9.b0_2
import n9.e0_2
import n9.f0_2
import n9.s0_2

import s9.e

class DeviceInfoInterceptor(
    val urlPattern: String,
    val config: AppConfig
) : f0_2 {

    override fun intercept(chain: e0_2): s0_2 {
        val realChain = chain as e
        val request = realChain.e
        val originalUrl = request.a.d
        // The match is a case-sensitive containment test in this direction: urlPattern must
        // contain the request's value, not the other way round.
        return if (urlPattern.contains(originalUrl, ignoreCase = false)) {
            val requestBuilder = request.b()
            val urlWithParams = request.a.b()
            val list = ArrayList<String>(20)
            val info = DeviceInfoModel()
            // runBlocking stalls this thread until each suspend lookup completes, so both ids are
            // ready before the model is filled.
            val androidId = runBlocking { config.getAndroidId() }
            val vaid = runBlocking { config.getVaid() }
            info.appId = 1001
            info.channelId = config.channelId
            info.manufacturer = Build.MANUFACTURER
            info.brand = Build.BRAND
            info.sdkVersion = Build.VERSION.SDK_INT
            info.platform = 10
            info.timestamp = System.currentTimeMillis()
            // A fresh timestamp and random UUID for every request make each signature input
            // differ, even for identical requests.
            info.uuid = UUID.randomUUID().toString()
            info.androidId = androidId
            info.clientType = 9
            info.model = Build.MODEL
            info.apiVersion = "V1"
            // Signature: MD5 of the url followed by the request parameters, as lowercase hex
            info.sign = try {
                val paramMap: MutableMap<String, String?> = HashMap()
                paramMap["timestamp"] = info.timestamp.toString()
                paramMap["appId"] = info.appId.toString()
                paramMap["channelId"] = info.channelId.toString()
                paramMap["uuid"] = info.uuid
                paramMap["sha256"] = AppUtils.getSignatureSha256(config.context.packageManager, config.context.packageName)
                // Each digest byte is formatted as two lowercase hex digits, for example byte 0x0A
                // gives "0a", so the sixteen MD5 bytes become a 32-character string.
                MessageDigest.getInstance("MD5")
                    .digest("$urlWithParams?${AppUtils.buildQueryString(paramMap)}".toByteArray())
                    .joinToString("") { "%02x".format(it) }
            } catch (e: Exception) {
                // Any failure while signing leaves sign empty, and the request is still built and
                // sent.
                e.printStackTrace()
                ""
            }
            val connectivityManager = config.context.getSystemService("connectivity") as ConnectivityManager
            // If there is no active network or no capabilities, the result is null, and the ==
            // true comparison turns that into false.
            info.vpn = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                ?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
            // The state of network type 9 is checked first, so when it is connected or connecting
            // it wins over whatever the active network is.
            val ethernetState = (config.context.getSystemService("connectivity") as ConnectivityManager)
                .getNetworkInfo(9)?.state
            val networkType = if (ethernetState == NetworkInfo.State.CONNECTED ||
                ethernetState == NetworkInfo.State.CONNECTING
            ) {
                NetworkType.NETWORK_ETHERNET
            } else {
                val activeNetworkInfo =
                    (config.context.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
                // No active network, or one that is not available, is reported as NETWORK_NO.
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable) {
                    when (activeNetworkInfo.type) {
                        // Mobile network: classify by the TelephonyManager subtype
                        0 -> when (activeNetworkInfo.subtype) {
                            1, 2, 4, 7, 11, 16 -> NetworkType.NETWORK_2G
                            3, 5, 6, 8, 9, 10, 12, 14, 15, 17 -> NetworkType.NETWORK_3G
                            13, 18 -> NetworkType.NETWORK_4G
                            20 -> NetworkType.NETWORK_5G
                            else -> {
                                // Subtypes not listed above fall back to a case-insensitive name
                                // check, so "wcdma" still counts as 3G; any other name is unknown.
                                val subtypeName = activeNetworkInfo.subtypeName
                                if (subtypeName.equals("TD-SCDMA", ignoreCase = true) ||
                                    subtypeName.equals("WCDMA", ignoreCase = true) ||
                                    subtypeName.equals("CDMA2000", ignoreCase = true)
                                ) {
                                    NetworkType.NETWORK_3G
                                } else {
                                    NetworkType.NETWORK_UNKNOWN
                                }
                            }
                        }
                        1 -> NetworkType.NETWORK_WIFI
                        else -> NetworkType.NETWORK_UNKNOWN
                    }
                } else {
                    NetworkType.NETWORK_NO
                }
            }
            // Only the enum constant's name is sent, for example "NETWORK_4G".
            info.networkType = networkType.name
            info.vaid = vaid
            info.packageName = config.context.getPackageName()
            // The signature digest is fetched again here with its colons stripped, so "AB:CD"
            // becomes "ABCD". The signing step above used the digest with colons, and a null
            // digest leaves sha256 null.
            info.sha256 = AppUtils.getSignatureSha256(config.context.packageManager, config.context.packageName)
                ?.replace(":", "")
            info.versionName = config.versionName
            info.location = "0.0,0.0"
            // BATTERY_PROPERTY_CAPACITY reports the remaining charge as a percentage.
            info.battery = (config.context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager).getIntProperty(
                BatteryManager.BATTERY_PROPERTY_CAPACITY
            )
            // The model is handed, together with its generated serializer, to c_2.d.b. The
            // resulting string is Base64-encoded with NO_WRAP, so the value contains no line
            // breaks.
            val data = Base64.encodeToString(
                c_2.d.b(DeviceInfoModel.serializer(), info).toByteArray(),
                Base64.NO_WRAP
            )
            u1.e.J("data")
            u1.e.L(data, "data")
            // The list alternates names and values, so "data" is followed by the trimmed payload.
            list.add("data")
            list.add(data.trim())
            requestBuilder.d(b0_2(list.toTypedArray()))
            requestBuilder.e(request.b_3, request.d)
            realChain.b(requestBuilder.a())
        } else {
            // Requests that do not match proceed down the chain exactly as they arrived.
            realChain.b(request)
        }
    }
}
