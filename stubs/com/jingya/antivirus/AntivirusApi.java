// Stand-in for the antivirus client's AntivirusApi: the cloud report service, answered in
// process from a signature list. The system property antivirus.signatures names a text file of
// lines "<sha1> <engine> <verdict>"; every engine named there reports on each file, and detects
// it when it lists the file's SHA-1. The file is read on each call, on one background thread, so
// reports arrive one at a time in the order asked, as over one connection.
package com.jingya.antivirus;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.schedulers.Schedulers;

public class AntivirusApi {

    private static final String SIGNATURES_PROPERTY = "antivirus.signatures";

    private static final AntivirusApi INSTANCE = new AntivirusApi();

    public static AntivirusApi getInstance() {
        return INSTANCE;
    }

    public void getReport(final String sha1, SingleObserver<List<VirusResult>> observer) {
        Single.fromCallable(new Callable<List<VirusResult>>() {
            @Override
            public List<VirusResult> call() throws Exception {
                return Collections.singletonList(report(sha1));
            }
        }).subscribeOn(Schedulers.single()).subscribe(observer);
    }

    private static VirusResult report(String sha1) throws Exception {
        String path = System.getProperty(SIGNATURES_PROPERTY);
        if (path == null) {
            return new VirusResult(sha1, 0, "The requested resource is not among the finished, queued or pending scans",
                    Collections.<String, Scan>emptyMap());
        }
        Map<String, Scan> scans = new LinkedHashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\s+", 3);
                if (fields.length < 3) {
                    continue;
                }
                if (fields[0].equalsIgnoreCase(sha1)) {
                    scans.put(fields[1], new Scan(true, fields[2]));
                } else if (!scans.containsKey(fields[1])) {
                    scans.put(fields[1], new Scan(false, null));
                }
            }
        }
        return new VirusResult(sha1, 1, "Scan finished, information embedded", scans);
    }
}
