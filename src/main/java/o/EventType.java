/*
 * Lists the event kinds, with UNKNOWN_EVENT first at ordinal zero.
 */
package o;

enum EventType {
    UNKNOWN_EVENT,
    HEARTBEAT,
    DEX_ENV_ROOT,
    DEX_ENV_HOOK,
    DEX_ENV_DEBUGGER,
    DEX_ENV_EMULATOR,
    DEX_APP_TAMPER,
    DEX_APP_CERTIFICATE,
    DEX_APP_FILE,
    DEX_ENV_VIRTUAL_ENV
}
