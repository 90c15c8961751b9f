// Stand-in for the crash-report SDK's Answers kit (not served).
package unnamed;

public final class AnswersKit extends SdkKit {
}
