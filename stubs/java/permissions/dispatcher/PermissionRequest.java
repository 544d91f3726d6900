/*
 * Stand-in for PermissionsDispatcher (com.github.permissions-dispatcher:permissionsdispatcher),
 * which the package registry does not serve: only the members this app calls.
 */
package permissions.dispatcher;

/** A permission request held back while a rationale is shown: go on with it, or give it up. */
public interface PermissionRequest {

    void proceed();

    void cancel();
}
