/*
 * Holds another set of compile-time string constants with no behaviour. Two pairs here repeat the
 * same text under different names, and slashDelimiter equals pathSeparator in GpuCoreStrings, so
 * editing one copy leaves its twin unchanged.
 */
package text.constants

object TextConstants {
    const val thisLabel = "<this>"
    const val coroutineResumeError = "call to 'resume' before 'invoke' with coroutine"
    const val thisLabelAlt = "<this>"
    const val kwKey = "kw"
    const val dynamiteModuleName = "DynamiteModule"
    const val readOnlyCollectionError = "Operation is not supported for read-only collection"
    const val coroutineResumeErrorAlt = "call to 'resume' before 'invoke' with coroutine"
    const val curvesMapAsset = "filter/Vintage/Weson/curves_map.png"
    const val firebaseInstallIdError = "Firebase Installation Id is empty, contact Firebase Support for debugging."
    const val serviceMissingPermission = "SERVICE_MISSING_PERMISSION"
    const val invalidNalLength = "Invalid NAL length"
    const val completeUpdateFormat = "completeUpdate(%s)"
    /**
     * Like versionPrefix, this ends in a space so the value appended after it stays separate from
     * the word.
     */
    const val ignoredPrefix = "Ignored "
    const val onesPadding = "1111111  "
    /**
     * Regex source for 1 to 120 characters drawn from lowercase a to z, digits, underscore and
     * hyphen. It has no anchors, so a whole-string check needs full matching, for example Kotlin's
     * matches: under it ab-1 passes and Ab fails.
     */
    const val keyPatternRegex = "[a-z0-9_-]{1,120}"
    const val blockMode = "BLOCK"
    const val idLabel = "id"
    const val slashDelimiter = "/"
    const val backendNameKey = "backend_name"
    const val contentUriTriggersTable = "content_uri_triggers"
    const val afMode = "AF"
    const val serverClientIdKey = "serverClientId"
    const val frameKey = "frame"
    const val faceDetectionModuleLogEvent = "faceDetectionOptionalModuleLogEvent"
    const val modelConstructorsPath = "modelClass.constructors"
    const val a4PaperSize = "A4"
    const val commaSeparator = ", "
    const val layoutGravitySuffix = " layoutGravity"
    const val eventFiltersTable = "event_filters"
    const val remoteModuleVersionError = "Failed to retrieve remote module version: "
    const val layoutStateError = "Layout state should be one of "
    const val versionPrefix = "version "
    const val measurementLocalDb = "google_app_measurement_local.db"
    const val pathMaskFlagSeparator = ", pathMaskFlag="
    const val webviewIntegrityStatus = "WEBVIEW_MEDIA_INTEGRITY_API_STATUS"
    const val credentialsKey = "Credentials"
    const val priorResponseBodyCheck = "priorResponse.body != null"
    const val focusSearchError = "This function should only be used for 2-D focus search"
    const val cpyCode = "CPY83_I00"
    const val entityExtractionDownloadEvent = "ON_DEVICE_ENTITY_EXTRACTION_DOWNLOAD"
    /**
     * Ends in a space so the missing key is appended as its own word.
     */
    const val missingKeyError = "Cannot find value for key "
    const val idSeparator = " id="
    const val subjectSegmentationWaitMessage = "Waiting for the subject segmentation optional module to be downloaded. Please wait."
    /**
     * The ? is a bind placeholder, so the app id is passed as a selection argument rather than
     * spliced into the SQL text.
     */
    const val appIdWhereClause = "app_id=?"
    const val getMethod = "GET"
    const val jpgExtension = ".jpg"
    const val e2Code = "e2"
    const val networkUploadSkipMessage = "Network not connected, ignoring upload request"
    const val eventCountKey = "eventCount"
    const val persistFlagsBgThreadKey = "gads:persist_flags_on_bg_thread"
}
