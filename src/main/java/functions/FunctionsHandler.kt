package functions

import callable.CallOptions
import callable.CallResult
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import firebase.App
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import net.HostPort
import org.json.JSONArray
import org.json.JSONObject

/** Calls the project's remote functions in [region] over HTTP, through [emulatorAddress] when set. */
class FunctionsHandler(@JvmField val projectId: String?, @JvmField val region: String) {
    @JvmField @Volatile var emulatorAddress: HostPort? = null

    /** Posts {"data": params} to the function (a name or a URL); the task gets the answer's "result" as plain values. */
    fun call(function: Any, params: Any?, options: CallOptions): Task<CallResult> = Tasks.call(executor) {
        val emulator = emulatorAddress
        val url = when {
            function is URL -> if (emulator == null) function else URL("http", emulator.host, emulator.port, function.file)
            emulator == null -> URL("https://$region-$projectId.cloudfunctions.net/$function")
            else -> URL("http://${emulator.host}:${emulator.port}/$projectId/$region/$function")
        }
        val connection = url.openConnection() as HttpURLConnection
        connection.readTimeout = options.timeoutUnit.toMillis(options.timeout).toInt()
        connection.connectTimeout = connection.readTimeout
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("X-Limited-Use-Token", options.tokenOptions.limitedUse.toString())
        connection.outputStream.use { it.write(JSONObject().put("data", JSONObject.wrap(params)).toString().toByteArray()) }
        CallResult(plain(JSONObject(connection.inputStream.use { it.reader().readText() }).opt("result")))
    }

    /** [json] as maps, lists, strings, numbers, booleans and null. */
    private fun plain(json: Any?): Any? = when (json) {
        JSONObject.NULL -> null
        is JSONObject -> json.keys().asSequence().associateWith { plain(json.opt(it)) }
        is JSONArray -> List(json.length()) { plain(json.opt(it)) }
        else -> json
    }

    companion object {
        private val executor = Executors.newCachedThreadPool()
        private val instances = HashMap<String, FunctionsHandler>()

        /** The handler for the arguments' "appName" and "region", made once per pair. */
        @JvmStatic
        fun instanceFor(arguments: Map<*, *>): FunctionsHandler {
            val app = App.getByName(arguments["appName"] as String)
            val region = arguments["region"] as String
            return synchronized(instances) { instances.getOrPut("${app.name}/$region") { FunctionsHandler(app.options["projectId"], region) } }
        }
    }
}
