// Stand-in for the Cardinal Mobile SDK's (3-D Secure, not served) log buffer.
package app;

public class LogContent {
}
