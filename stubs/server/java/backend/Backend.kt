// Stand-in for the app's backend, which is not available here: a small HTTP server for the calls of
// ServiceApi, keeping accounts, codes, tokens and uploads in memory, reference data in /backend/*.json.
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

object Backend {
    class Upload(val filename: String, val bytes: ByteArray)

    /** One worker: text fields as sent (multipart names, e.g. serversName, moneyDes, serverTypes). */
    class Account(val phone: String, val serversId: String, var token: String) {
        var status = 3
        var type = 0
        val fields = ConcurrentHashMap<String, String>()
        val idCards = ConcurrentHashMap<String, Upload>()   // file1, file2 of registerServersInfo
        val photos = ConcurrentHashMap<String, Upload>()    // file1.. of registerServersServerInfo
        var head = ""                                       // name under upload/ of the head photo
        var lng: Double? = null
        var lat: Double? = null
        var serviceNum = 0
        var completeTime = 0
        var commentNum = 0.0
    }

    class Version(var latest: String = "", var minimum: String = "", var content: String = "", var url: String = "")

    class Message(
        val serversMessageId: Int = 0, val serversMessageTitle: String = "", val serversMessageDes: String = "",
        val serversMessageCreatTime: String = "", val serversMessageFromUserId: Int = 0
    )

    private class Fail(val code: Int, message: String) : Exception(message)

    private val gson = GsonBuilder().serializeNulls().create()
    private val NAME = Regex("\\bname\\s*=\\s*\"([^\"]*)\"")
    private val FILE = Regex("filename\\s*=\\s*\"([^\"]*)\"")
    private val INFO = listOf(
        "serversName", "serversSex", "serversDictinctId", "serversCommunityId", "serversStreetId",
        "serversAddressValue", "serversType", "serversCompany", "serversLevel", "file1", "file2"
    )

    /** Last code texted per (phone, codeState): 6 signing in, 9 registering. */
    val sms = ConcurrentHashMap<Pair<String, Int>, String>()
    val accounts = ConcurrentHashMap<String, Account>()
    val uploads = ConcurrentHashMap<String, Upload>()
    val messages = CopyOnWriteArrayList(data<Array<Message>>("messages.json").toList())
    val orders = CopyOnWriteArrayList(data<JsonArray>("orders.json").map { it.asJsonObject })
    var version = data<Version>("version.json")
    var baseUrl = ""
        private set
    private val areas by lazy { data<JsonObject>("areas.json") }
    private val orderTypes by lazy { data<JsonObject>("order_types.json") }
    private val banners by lazy { data<JsonArray>("banners.json") }

    private inline fun <reified T> data(name: String): T =
        javaClass.getResourceAsStream("/backend/$name")!!.reader().use { gson.fromJson(it, T::class.java) }

    /** Starts the server on a free port and gives its baseUrl. */
    fun start(): String {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/") { handle(it) }
        s.start()
        baseUrl = "http://127.0.0.1:${s.address.port}/"
        return baseUrl
    }

    fun newAccount(phone: String) =
        Account(phone, (1001 + accounts.size).toString(), UUID.randomUUID().toString().replace("-", "")).also { accounts[phone] = it }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.removePrefix("/")
        try {
            when {
                path.startsWith("static/") -> file(ex, javaClass.getResourceAsStream("/backend/" + path.substring(7))?.use { it.readBytes() })
                path.startsWith("upload/") -> file(ex, uploads[path.substring(7)]?.bytes)
                else -> reply(ex, 200, "成功", answer(path.removePrefix("server/"), ex))
            }
        } catch (e: Fail) {
            reply(ex, e.code, e.message!!, null)
        } catch (e: Exception) {
            e.printStackTrace()
            reply(ex, 500, "服务器错误", null)
        }
    }

    private fun answer(path: String, ex: HttpExchange): Any? {
        val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        fun p(k: String) = q[k] ?: throw Fail(400, "缺少参数 $k")
        when (path) {
            "personal/sendCode" -> {
                val phone = p("phone")
                if (!phone.matches(Regex("\\d{11}"))) throw Fail(400, "请输入正确的手机号")
                val code = "%06d".format(Random.nextInt(1000000))
                sms[phone to p("codeState").toInt()] = code
                println("[backend] SMS to $phone (codeState ${p("codeState")}): $code")
                return null
            }
            "personal/login" -> {
                checkCode(p("phone"), 6, p("phoneCode"))
                return mapOf("servers" to servers(accounts[p("phone")] ?: throw Fail(400, "该手机号尚未注册")))
            }
            "personal/registerCheck" -> {
                checkCode(p("phone"), 9, p("phoneCode"))
                if (accounts.containsKey(p("phone"))) throw Fail(400, "该手机号已注册")
                return mapOf("servers" to servers(newAccount(p("phone"))))
            }
            "area/getArea" -> return areas
            "order/listAllOrderType" -> return orderTypes
        }
        val a = ex.requestHeaders.getFirst("token")?.let { t -> accounts.values.find { it.token == t } }
            ?: throw Fail(401, "登录已失效,请重新登录")
        when (path) {
            "personal/registerServersInfo" -> {
                val (text, files) = multipart(ex)
                INFO.find { it !in text && it !in files }?.let { throw Fail(400, "缺少参数 $it") }
                a.fields.putAll(text)
                a.idCards.putAll(files)
                a.type = text.getValue("serversType").toInt()
                a.status = 4
            }
            "personal/registerServersServerInfo" -> {
                val (text, files) = multipart(ex)
                listOf("moneyDes", "serverTypes").find { it !in text }?.let { throw Fail(400, "缺少参数 $it") }
                a.fields.putAll(text)
                a.photos.clear()
                a.photos.putAll(files)
                a.status = -1
            }
            "address/getMessage" -> {
                a.lng = p("lng").toDouble()
                a.lat = p("lat").toDouble()
            }
            "bannser/listBanner" -> return mapOf("list" to banners.map { b ->
                b.asJsonObject.deepCopy().also { c -> listOf("bannerUrl", "bannerLinkUrl").forEach { c.addProperty(it, url(c[it].asString)) } }
            })
            "order/nearByOrders" -> return mapOf("list" to orders.map { o ->
                o.deepCopy().also { c ->
                    val lng = c.remove("lng").asDouble
                    val lat = c.remove("lat").asDouble
                    c.addProperty("distance", if (a.lat == null || a.lng == null) 0.0 else km(a.lat!!, a.lng!!, lat, lng))
                }
            }.sortedBy { it["distance"].asDouble })
            "personal/getServersStatus" -> return mapOf("serversStatus" to a.status)
            "personal/getServers" -> return mapOf("servers" to profile(a))
            "message/getMessage" -> return mapOf("serversMessages" to messages.maxByOrNull { it.serversMessageCreatTime })
            "appVersion/getAppVersion" -> return mapOf(
                "content" to version.content, "url" to url(version.url),
                "isUpdate" to (if (older(p("version"), version.latest)) 1 else 0),
                "isNow" to (if (older(p("version"), version.minimum)) 1 else 0)
            )
            "personal/updateServersImg" -> {
                val f = multipart(ex).second["file1"] ?: throw Fail(400, "缺少参数 file1")
                a.head = "head${uploads.size + 1}.${f.filename.substringAfterLast('.', "png")}"
                uploads[a.head] = f
            }
            "personal/updateServersSex" -> a.fields["serversSex"] = p("serversSex")
            "personal/updateServersName" -> a.fields["serversName"] = p("serversName")
            "personal/updateServersCompany" -> a.fields["serversCompany"] = p("company")
            "personal/updateServersAddress" -> a.fields.putAll(
                mapOf(
                    "serversDictinctId" to p("districtId"), "serversStreetId" to p("streetId"),
                    "serversCommunityId" to p("coummunityId"), "serversAddressValue" to p("addressValue")
                )
            )
            else -> throw Fail(404, "接口不存在")
        }
        return null
    }

    private fun checkCode(phone: String, codeState: Int, code: String) {
        if (sms[phone to codeState] != code) throw Fail(400, "验证码错误")
    }

    private fun servers(a: Account) = mapOf(
        "serversPhone" to a.phone, "serversToken" to a.token, "serversId" to a.serversId,
        "serversSex" to int(a.fields["serversSex"]), "serversStatus" to a.status, "serversCommentNum" to a.commentNum,
        "serversCompleteTime" to a.completeTime, "serversBeQuitTime" to 0, "serversComplaintTime" to 0,
        "serversGetNum" to a.serviceNum, "serversLevel" to int(a.fields["serversLevel"]), "serversType" to a.type
    )

    private fun profile(a: Account): Map<String, Any?> {
        val f = a.fields
        val d = find(areas["areaResultList"], f["serversDictinctId"])
        val s = find(d?.get("streetList"), f["serversStreetId"])
        val c = find(s?.get("communtityList"), f["serversCommunityId"])
        return servers(a) + mapOf(
            "serversName" to f["serversName"].orEmpty(), "serversCompany" to f["serversCompany"].orEmpty(),
            "serversPortraitUrl" to (if (a.head == "") "" else baseUrl + "upload/" + a.head),
            "serversMoneyDes" to f["moneyDes"].orEmpty(), "serversAddressValue" to f["serversAddressValue"].orEmpty(),
            "serversDictinctId" to int(f["serversDictinctId"]), "serversDictinctName" to d?.get("name")?.asString.orEmpty(),
            "serversStreetId" to int(f["serversStreetId"]), "serversStreetName" to s?.get("name")?.asString.orEmpty(),
            "serversCommunityId" to int(f["serversCommunityId"]), "serversCommunityName" to c?.get("name")?.asString.orEmpty(),
            "serviceNum" to a.serviceNum
        )
    }

    private fun int(s: String?) = s?.toIntOrNull() ?: 0

    private fun find(list: JsonElement?, id: String?) =
        (list as? JsonArray)?.map { it.asJsonObject }?.find { it["id"].asString == id }

    private fun url(u: String) = if (u == "" || u.startsWith("http")) u else baseUrl + u

    /** True when dotted version [v] is below [than]. */
    private fun older(v: String, than: String): Boolean {
        val x = v.split('.').map { it.toIntOrNull() ?: 0 }
        val y = than.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            if (x.getOrElse(i) { 0 } != y.getOrElse(i) { 0 }) return x.getOrElse(i) { 0 } < y.getOrElse(i) { 0 }
        }
        return false
    }

    private fun km(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val r = Math.PI / 180
        val h = sin((lat2 - lat1) * r / 2).pow(2) + cos(lat1 * r) * cos(lat2 * r) * sin((lng2 - lng1) * r / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(h))
    }

    /** Text parts and file parts (by part name) of a multipart body; bytes kept 1:1 through ISO-8859-1. */
    private fun multipart(ex: HttpExchange): Pair<Map<String, String>, Map<String, Upload>> {
        val boundary = "--" + ex.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=").trim('"')
        val body = String(ex.requestBody.readBytes(), Charsets.ISO_8859_1)
        val text = HashMap<String, String>()
        val files = HashMap<String, Upload>()
        for (part in body.split(boundary).drop(1)) {
            if (part.startsWith("--")) break
            val head = part.substringBefore("\r\n\r\n")
            val bytes = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            val name = NAME.find(head)?.groupValues?.get(1) ?: continue
            val filename = FILE.find(head)?.groupValues?.get(1)
            if (filename == null) text[name] = String(bytes, Charsets.UTF_8) else files[name] = Upload(filename, bytes)
        }
        return text to files
    }

    private fun reply(ex: HttpExchange, code: Int, message: String, data: Any?) = file(
        ex, gson.toJson(linkedMapOf("code" to code, "message" to message, "data" to data)).toByteArray(), "application/json; charset=utf-8"
    )

    private fun file(ex: HttpExchange, bytes: ByteArray?, type: String = "image/png") {
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1)
        } else {
            ex.responseHeaders.set("Content-Type", type)
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.write(bytes)
        }
        ex.close()
    }
}
