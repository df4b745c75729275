package analysisinjectors

/** The entry point of BarcodeAnalysisInformationFragment. */
interface BarcodeAnalysisInformationEntryPoint
