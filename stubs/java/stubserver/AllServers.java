// Stand-in servers for the app, all three at once: starts the local stand-ins (translation, dictionary,
// weather) on 127.0.0.1 and prints their base URLs as lines translation.base.url=...,
// dictionary.base.url=..., weather.base.url=... and weather.icon.url=...
// java stubserver.AllServers [translationPort [dictionaryPort [weatherPort]]]   (0 or none = any free port)
package stubserver;

import java.io.IOException;

public class AllServers {
    public final TranslationServer translation = new TranslationServer();
    public final DictionaryServer dictionary = new DictionaryServer();
    public final WeatherServer weather = new WeatherServer();

    public void start(int translationPort, int dictionaryPort, int weatherPort) throws IOException {
        translation.start(translationPort);
        dictionary.start(dictionaryPort);
        weather.start(weatherPort);
    }

    /** The base URLs as property lines. */
    public String properties() {
        return "translation.base.url=" + translation.baseUrl() + "\n"
                + "dictionary.base.url=" + dictionary.baseUrl() + "\n"
                + "weather.base.url=" + weather.baseUrl() + "data/2.5/\n"
                + "weather.icon.url=" + weather.baseUrl() + "img/w/\n";
    }

    public static void main(String[] args) throws IOException {
        AllServers servers = new AllServers();
        servers.start(StubServer.portArg(args, 0), StubServer.portArg(args, 1), StubServer.portArg(args, 2));
        System.out.print(servers.properties());
        System.out.flush();
    }
}
