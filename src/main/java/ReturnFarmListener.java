final class ReturnFarmListener implements Command2 {

    ReturnFarmListener(ReturnFarmCommand command) {
    }

    public final void run() {
        UiManager.getInstance().showDialog(LoginScreen.loadingPopup);
        FarmScene.getInstance().farmLoaded = false;
        ServerRequests.getInstance().sendEnterOwnFarm();
    }
}
