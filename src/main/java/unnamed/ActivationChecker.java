package unnamed;

public final class ActivationChecker {
    public static boolean verify(String reply) {
        // Settings.activate compares the code and stores the activated state.
        return Settings.activate(reply.trim());
    }
}
