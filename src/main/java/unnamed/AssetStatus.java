/*
 * Result values that AssetCacheManager.getStatus derives from readiness and from the list prefetch
 * left for a request.
 */
package unnamed;

public enum AssetStatus {
    COMPLETE,
    IN_PROGRESS,
    NOT_EXIST,
    ERROR
}
