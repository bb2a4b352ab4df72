// Stand-in for the Stone SDK, which no registry serves.
package stone.environment;

public enum Environment {
    SANDBOX,
    PRODUCTION
}
