/*
 * Models the gateway entry description as Gson-mapped classes: an Entries root holds applications
 * and services, and each service holds servings whose ROOT address carries scheme, host, path,
 * port and flags. Objects are filled either by Gson through the no-arg constructors or from a
 * GatewayConfig and GatewayRouter, where the root constructor builds one Application and converts
 * each router service. Service helpers read only the first serving's ROOT address and hand URL
 * rewriting and matching to ServiceProxy.
 */
package com.norvavio.woa.sdk.entry

import com.google.gson.annotations.SerializedName
import java.net.URI
import java.net.URISyntaxException

class Entries {

    @SerializedName("version")
    lateinit var version: String

    @SerializedName("description")
    lateinit var description: String

    @SerializedName("applications")
    lateinit var applications: List<Application>

    @SerializedName("services")
    lateinit var services: List<Service>

    class Application {

        @SerializedName("name")
        lateinit var name: String

        @SerializedName("services")
        lateinit var services: List<String>

        @SerializedName("isPrivate")
        var isPrivate: Boolean = false

        @SerializedName("cacheControl")
        var cacheControl: Int = 0

        @SerializedName("encryption")
        var encryption: Encryption? = null

        constructor()

        // Null config values fall back to defaults, with isPrivate becoming true here although the
        // field default is false; encryption is always a new object, holding false and nulls when
        // config.encryption is null.
        constructor(config: GatewayConfig, router: GatewayRouter) {
            name = config.name ?: ""
            isPrivate = config.isPrivate ?: true
            cacheControl = config.cacheControl ?: 0
            encryption = Encryption().apply {
                isEncryption = config.encryption?.isEncryption ?: false
                algorithm = config.encryption?.algorithm
                publicKey = config.encryption?.publicKey
                expires = config.encryption?.expires
            }
            // Takes the router services' names, skipping unnamed ones; a null list gives an empty
            // one.
            services = router.services?.mapNotNull { it.name } ?: emptyList()
        }


        class Encryption {

            @SerializedName("isEncryption")
            var isEncryption: Boolean = false

            @SerializedName("algorithm")
            var algorithm: String? = null

            @SerializedName("publicKey")
            var publicKey: String? = null

            @SerializedName("expires")
            var expires: String? = null

        }
    }

    class Service {

        @SerializedName("name")
        lateinit var name: String

        @SerializedName("description")
        var description: String? = null

        @SerializedName("routeBy")
        var routeBy: String? = null

        @SerializedName("servings")
        lateinit var servings: List<Serving>

        constructor()

        /**
         * Null name or description become empty strings; at most one serving is kept, and none
         * when the source has no serving.
         */
        constructor(service: com.norvavio.woa.sdk.entry.Service) {
            name = service.name ?: ""
            description = service.description ?: ""
            routeBy = service.routeBy
            servings = service.serving?.let {
                listOf(Serving(it))
            } ?: emptyList()
        }

        fun defaultServing(): Serving {
            // Throws IndexOutOfBoundsException when servings is empty, so every helper below needs
            // at least one serving.
            return servings[0]
        }

        // 是否加密
        fun encryption(): Boolean {
            return defaultServing().addresses.root.encryption
        }

        // 根据 serving 左 baseUrl
        fun baseUri(): URI? {
            val root = defaultServing().addresses.root
            return try {
                val port = root.port
                URI(
                    root.scheme,
                    null,
                    root.host, if (root.scheme ==
                        "https" && port == 443 || (root.scheme == "http" && port == 80) || port == 0
                    ) -1 else port,
                    root.path, null, null
                )
            } catch (e: URISyntaxException) {
                // URI throws for example when the path is relative, such as x without a leading
                // slash.
                null
            }

        }

        // 同 baseURI
        fun baseUrl(): String {
            return baseUri().toString()
        }

        // 返回拼接过 Host 的链接
        fun urlWithHolder(url: String): String {
            return try {
                // Each call makes a new ServiceProxy; a null result or ServiceNotFoundException
                // leaves the url unchanged.
                ServiceProxy().urlWithHolder(url, this) ?: url
            } catch (e: ServiceNotFoundException) {
                url
            }
        }

        // 判断一个 url 是否包含此 Service Host
        fun isUrlAttributed(url: String): Boolean {
            return ServiceProxy().isUrlAttributed(url, this)
        }

        class Serving {

            @SerializedName("addresses")
            lateinit var addresses: Address

            @SerializedName("zoneGroup")
            var zoneGroup: String? = null

            class Address {

                @SerializedName("ROOT")
                lateinit var root: ROOT

                class ROOT {

                    @SerializedName("scheme")
                    lateinit var scheme: String

                    @SerializedName("host")
                    lateinit var host: String

                    @SerializedName("path")
                    var path: String? = null

                    @SerializedName("port")
                    var port: Int = 0

                    @SerializedName("insecure")
                    var isInsecure: Boolean = false

                    @SerializedName("encryption")
                    var encryption: Boolean = false

                    constructor()

                    constructor(
                        root: com.norvavio.woa.sdk.entry.Address?
                    ) {
                        // A null source address or null fields give empty scheme and host, port 0
                        // and both flags false.
                        scheme = root?.scheme ?: ""
                        host = root?.host ?: ""
                        path = root?.path
                        port = root?.port ?: 0
                        isInsecure = root?.insecure ?: false
                        encryption = root?.encryption ?: false
                    }
                }
            }

            constructor()

            constructor(service: com.norvavio.woa.sdk.entry.Serving) {
                zoneGroup = service.zoneGroup
                addresses = Address().apply {
                    root = Address.ROOT(service.addresses?.root)
                }
            }
        }
    }

    constructor()

    constructor(config: GatewayConfig, router: GatewayRouter) {
        // Router services feed both the single Application's name list and the services list.
        version = ""
        description = ""
        applications = listOf(
            Application(config, router)
        )
        services = router.services?.map {
            Service(it)
        } ?: emptyList()
    }

}
