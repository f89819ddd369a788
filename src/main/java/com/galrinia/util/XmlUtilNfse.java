package com.galrinia.util;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * XML of the NFS-e messages: JAXB objects to text and back, and the text saved to a folder.
 */
public class XmlUtilNfse {

    private XmlUtilNfse() {
    }

    public static String objectToXml(Object objeto) throws JAXBException {
        Marshaller marshaller = JAXBContext.newInstance(objeto.getClass()).createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
        marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
        StringWriter saida = new StringWriter();
        marshaller.marshal(objeto, saida);
        return saida.toString();
    }

    @SuppressWarnings("unchecked")
    public static <T> T xmlToObject(String xml, Class<T> classe) throws JAXBException {
        return (T) JAXBContext.newInstance(classe).createUnmarshaller().unmarshal(new StringReader(xml));
    }

    /** Writes the XML, in UTF-8, as the file nome inside the folder, which is created when missing. */
    public static void gravarArquivo(String pasta, String nome, String xml) throws IOException {
        File diretorio = new File(pasta);
        if (!diretorio.isDirectory() && !diretorio.mkdirs()) {
            throw new IOException("Não foi possível criar a pasta " + pasta);
        }
        Files.write(new File(diretorio, nome).toPath(), xml.getBytes(StandardCharsets.UTF_8));
    }
}
