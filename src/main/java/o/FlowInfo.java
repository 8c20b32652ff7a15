package o;

/** An id with its flow, as {@link FlowInfoAdapter} writes and reads it. */
public class FlowInfo {
    public String id;
    public Integer flow;
}
