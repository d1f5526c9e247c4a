/*
 * Collects string values used across the program into one object whose @JvmField vars appear to
 * Java as mutable static fields, so any assignment is seen by every later reader. They include
 * format patterns, an SQL query, asset paths, color strings and message fragments that callers
 * join with other text.
 */
package com.youth.banner.constants

object GlnOaFppudo {
    @JvmField var ALbFqlyvMpjiwL = "FILM_HB1"
    /**
     * Color string in #RRGGBB form, as accepted by android.graphics.Color.parseColor. It has no
     * alpha part, so the color is fully opaque.
     */
    @JvmField var AoWEu = "#618B94"
    @JvmField var BQojuZVD = "GlideRequest"
    @JvmField var DFmqpckOtwRoq = "ON_DEVICE_DOCUMENT_SCANNER_UI_CREATE"
    @JvmField var ENEeijalF = "Database error getting next bundle app id"
    @JvmField var ExTKPckDmlryob = "Y1975"
    @JvmField var FRrjkpDUr = "measurement.upload.debug_upload_interval"
    @JvmField var GaPUHlKPRA =
        "Scoped provider was invoked recursively returning different results: "
    @JvmField var GahZxrH = "info"
    /**
     * Format pattern taking two arguments: String.format("%s: %s", "a", "b") gives "a: b", and
     * passing fewer than two arguments throws.
     */
    @JvmField var HcxhRGhubjO = "%s: %s"
    @JvmField var HikM = "zzg"
    /**
     * The leading dot is included, so the suffix can be appended directly to a file name.
     */
    @JvmField var IwCXpNhgDKFlpEJ = ".tmp"
    /**
     * Ends with ": " so a value can be appended right after it.
     */
    @JvmField var IzxTSbrnO = "not a readable directory: "
    @JvmField var JFBQpNcoP = "rowid"
    @JvmField var JKBcXuisG = "gads:cuj_automatic_flush_delay_ms"
    @JvmField var JSUmMvHDZjfzxV = "A17"
    @JvmField var JUo = "templates/img_number_13/template7.json"
    @JvmField var LHaoJM = "available"
    @JvmField var Lmx = "BOOLEAN"
    @JvmField var MtH = "log_event_dropped"
    @JvmField var OdKPH = "logMissingMethod"
    @JvmField var PCOi = "3.1.8"
    @JvmField var QIpx = "templates/img_number_1/template37.json"
    @JvmField var QjVc = "FirebaseMessaging"
    @JvmField var RpbyGnAUyOMcvR = "Deleted fewer rows from raw events table than expected"
    @JvmField var SOfDd = "Measurement Network"
    @JvmField var TiElylBkje = ""
    @JvmField var UqFlbZew = "Touch event data is null. No touch event is reported."
    @JvmField var UtDlcx = "android:showsDialog"
    @JvmField var VjZwyj = ""
    @JvmField var YKbwduKzQTJhUgi = "app_settings_last_update_ms"
    @JvmField var ZbGxOARNGaWG = "rate_pics"
    @JvmField var atcZeDoY = "Can not show null mediation app open ad."
    @JvmField var cOwduPLH = "local_onetime"
    @JvmField var fcXy = "templates/img_number_3/template71.json"
    @JvmField var gNFeIZMZc = "/.online_sticker/"
    @JvmField var gvaLShs = "default"
    @JvmField var iIaLZhVhm = "200"
    @JvmField var jGxpCaBiird = "Close"
    @JvmField var jozmht = "orientation"
    @JvmField var kIljBd = "]"
    @JvmField var khgOwIFWKdlrPbg = "origin"
    @JvmField var lhvXSSRDg = "#f2ffd1"
    @JvmField var meSZYg = "\n"
    @JvmField var miYIcMmht = ","
    @JvmField var myEe = "Ambient"
    @JvmField var ovNtwtgKJphckOZ = "/adMetadata"
    @JvmField var pJursxdkjVZOmf = "layout_inflater"
    @JvmField var ptQjD = "Pixel distance must be non-negative"
    @JvmField var qXwsDlRBCejoTqa = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var sYTJfGigXzbLBjq = "Can't initialize twice"
    /**
     * Needs exactly one bound argument for the single ? placeholder, which is compared against
     * name. It returns only the id column of matching rows.
     */
    @JvmField var suWoRnGn =
        "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)"
    @JvmField var uwTgPlgQg = "com.google.android.gms.ads.internal.client.IAdLoader"
    @JvmField var vdpUHxhj = ""
    @JvmField var vixgFQJpO = "zzf"
    @JvmField var wPrRg = "android.permission.WRITE_EXTERNAL_STORAGE"
    @JvmField var xiAHD = "inferenceCommonLogEvent"
    @JvmField var zibPuOaSR = "Response Extras"
}
