/*
 * Holds shared string values as mutable static fields. @JvmField exposes each var to Java as a
 * plain field of the singleton, so reassigning one changes it for every reader. Several entries
 * are message fragments meant to be joined with other text, so their leading and trailing spaces
 * matter.
 */
package com.google.firebase.remoteconfig.internal.constants

/**
 * Shared string constants.
 */
object DQFYRhWPkNoxG {
    @JvmField var AbPXGJgO = "CLOUD_CROP_HINTS_CREATE"
    @JvmField var BKNPPrPJVXYDuwQ =
        "com.google.android.gms.measurement.api.internal.IBundleReceiver"
    /**
     * Ends in a space so a name can be appended directly: this followed by "x" gives "Couldn't
     * parse value of x".
     */
    @JvmField var CgLkQVhCpo = "Couldn't parse value of "
    @JvmField var IEVJePgj = "android.intent.action.TIME_SET"
    @JvmField var IqQjGFIbnYsa = "enableVertexAttribArray"
    @JvmField var JKWOfuddeEXa = ", "
    @JvmField var MPIltaUqPUK = "KEY_NEEDS_RESCHEDULE"
    @JvmField var NMcsvfD = "0"
    @JvmField var SHWWJacUnIQTd = "SHA-256"
    @JvmField var SnYDEbbgk =
        "call to 'resume' before 'invoke' with coroutine"
    @JvmField var TsgbatiVms =
        "documentPresenceConfidence"
    /**
     * This regular expression is anchored at both ends and matches an optional single non-digit
     * followed by one or more digits, with group 1 capturing the digits. So "v12" and "12" both
     * yield "12", while "ab12" does not match.
     */
    @JvmField var UgYUuQfYtSizET = "^\\D?(\\d+)$"
    @JvmField var XIIQ = "Preference"
    @JvmField var YSlKhiD = "CONTEXT_NULL"
    @JvmField var ZKdxIKfj = "inferenceDurationStats"
    @JvmField var cLfTnTpNfJ =
        "gads:scar:request_id_override:enabled"
    @JvmField var dHkhsRJNii = "rtype"
    @JvmField var fIhkvhhuainKxP = "body"
    @JvmField var gkkudJaHGo =
        "parent.getParentFragmentManager()"
    @JvmField var iAMcjhi = "#ff9d9df5"
    @JvmField var lZFOgSwKN = "key_is_one_pic"
    @JvmField var oBIgQoVbvLWoDX = "/photocollage/"
    @JvmField var oMDSjXc = "gads:signals:attestation_token:enabled"
    @JvmField var oZfuolakcsP = " Default value will be used."
    @JvmField var pAGcUZY = " milliseconds."
    @JvmField var qqcnxnLcRxyN = "BLEND_OVERLAY"
    @JvmField var qvDns = "neg"
    @JvmField var tZAEyzfh =
        "mContentInsets"
    @JvmField var upOqRvVhV = "InSquare"
    @JvmField var vQHTJJVwACgWyix = "network"
    @JvmField var wPVTuNZ = "SERVICE_TIMEOUT"
    @JvmField var yomfaE = " to Json"
}
