/*
 * Fills in the recipient of an NFe with test-style data. The CPF comes from DocumentoGenerator,
 * and the street, district and house number are drawn at random from two fixed lists and a number
 * range. The municipality code, city name and state abbreviation come from the city of
 * FormPrincipal.EMPRESA. popular builds a new recipient on each call and attaches it to the given
 * note. All calls share one static Random.
 */
package com.galrinia.servicos.nfe.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDestinatario;
import com.galrinia.util.documentos.DocumentoGenerator;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.Supplier;

public class GeradorDeDestinatarioNFe {

    /**
     * A single unseeded instance is shared by every call, so the generated addresses differ from
     * run to run.
     */
    private static final Random random = new Random();

    /**
     * There are 100 entries, and the supplier picks one of them uniformly with nextInt(size).
     */
    private static final List<String> LOGRADOUROS = Arrays.asList(
        "Av. A1", "Av. B2", "Av. C3", "Rua D4", "Rua E5", "Rua F6", "Av. G7", "Av. H8", "Rua I9", "Rua J10",
        "Travessa K11", "Praca L12", "Av. M13", "Rua N14", "Rua O15", "Av. P16", "Rua Q17", "Rua R18", "Rua S19", "Av. T20",
        "Rua U21", "Av. V22", "Rua W23", "Av. X24", "Rua Y25", "Rua Z26", "Av. AA27", "Rua BB28", "Av. CC29", "Rua DD30",
        "Av. EE31", "Rua FF32", "Av. GG33", "Rua HH34", "Rua II35", "Av. JJ36", "Rua KK37", "Rua LL38", "Rua MM39", "Av. NN40",
        "Rua OO41", "Av. PP42", "Rua QQ43", "Rua RR44", "Av. SS45", "Rua TT46", "Av. UU47", "Rua VV48", "Av. WW49", "Rua XX50",
        "Rua XV51", "Av. W52", "Travessa X53", "Rua Y54", "Av. Z55", "Rua A56", "Av. B57", "Rua C58", "Av. D59", "Rua E60",
        "Rua F61", "Av. G62", "Rua H63", "Travessa I64", "Av. J65", "Rua K66", "Av. L67", "Rua M68", "Av. N69", "Rua O70",
        "Rua P71", "Av. Q72", "Rua R73", "Av. S74", "Rua T75", "Rua U76", "Av. V77", "Rua W78", "Rua X79", "Av. Y80",
        "Rua Z81", "Av. AA82", "Rua BB83", "Rua CC84", "Av. DD85", "Rua EE86", "Av. FF87", "Rua GG88", "Rua HH89", "Av. II90",
        "Rua JJ91", "Av. KK92", "Rua LL93", "Av. MM94", "Rua NN95", "Rua OO96", "Av. PP97", "Rua QQ98", "Rua RR99", "Av. SS100"
    );

    /**
     * There are 80 entries, 16 rows of 5, and they are picked the same way as the street names.
     */
    private static final List<String> BAIRROS = Arrays.asList(
        "Centro", "Zona Sul", "Zona Norte", "Jardim America", "Jardim Europa",
        "Vila Mariana", "Santana", "Tatuipe", "Moema", "Brooklin",
        "Barra da Tijuca", "Copacabana", "Leblon", "Ipanema", "Laranjeiras",
        "Flamengo", "Botafogo", "Sao Mateus", "Santa Cecilia", "Bela Vista",
        "Consolacao", "Paraisopolis", "Heliopolis", "Vila Olimpia", "Pinheiros",
        "Morumbi", "Vila Madalena", "Jardins", "Alto de Pinheiros", "Perdizes",
        "Lapa", "Freguesia do O", "Casa Verde", "Vila Nova Conceicao", "Ipiranga",
        "Liberdade", "Bras", "Mooca", "Sao Cristovao", "Santa Teresa",
        "Tijuca", "Lagoa", "Recreio dos Bandeirantes", "Campo Grande", "Cascadura",
        "Madureira", "Pavuna", "Engenho de Dentro", "Manguinhos", "Vila Isabel",
        "Saude", "Cpo Grande", "Tamoios", "Bangu", "Barra Funda",
        "Vila Progredior", "Campo Belo", "Santo Amaro", "Caxias", "Jardim Paulista",
        "Jacarepagua", "Itaim Bibi", "Jardim Sao Paulo", "Vila Gomes Cardim", "Capao Redondo",
        "Guarulhos", "Vila Valparaiso", "Guaruja", "Jardim Tiete", "Vila Tibirica",
        "Vila Guilherme", "Vila dos Remedios", "Vila Formosa", "Vila Sui\u00e7a", "Vila Progresso",
        "Cidade Dutra", "Jabaquara", "Jardim do Mar", "Ipanema do Meio", "Jardim Cinira"
    );

    public static void popular(NFe nota) {
        // The company and its city must already be set. A null city throws at the
        // municipality-code step, before setDest, so the note keeps its previous recipient.
        Cidade cidade = FormPrincipal.EMPRESA.getCidade();

        // Métodos suppliers para gerar dados aleatórios
        Supplier<String> gerarLogradouroAleatorio = () -> LOGRADOUROS.get(random.nextInt(LOGRADOUROS.size()));
        Supplier<String> gerarBairroAleatorio = () -> BAIRROS.get(random.nextInt(BAIRROS.size()));
        // nextInt(9999) yields 0 to 9998, and adding 1 gives 1 to 9999. For example, a draw of 0
        // becomes "1" and a draw of 9998 becomes "9999".
        Supplier<String> gerarNumeroAleatorio = () -> String.valueOf(random.nextInt(9999) + 1);

        var destinatario = new NFeDestinatario();
        destinatario.setDest_CPF(DocumentoGenerator.gerarCPF());
        destinatario.setDest_xLgr(gerarLogradouroAleatorio.get());
        destinatario.setDest_xBairro(gerarBairroAleatorio.get());
        destinatario.setDest_nro(gerarNumeroAleatorio.get());
        // The city's NFe code is stored as text because the setter takes a String.
        destinatario.setDest_cMun(String.valueOf(cidade.codigoNFe()));
        destinatario.setDest_xMun(cidade.getNome());
        destinatario.setDest_UF(cidade.getEstado().getSigla());
        // Every generated recipient gets this same fixed indicator, paired with a CPF rather than
        // any other document type.
        destinatario.setDest_indIEDest("9");

        // Any recipient already on the note is replaced.
        nota.setDest(destinatario);
    }
}
