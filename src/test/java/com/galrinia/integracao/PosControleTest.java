package com.galrinia.integracao;

import static org.junit.Assert.assertEquals;

import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.integracao.poscontrole.FormImportarVendasPosControle;
import com.galrinia.integracao.poscontrole.dto.Sale;
import com.galrinia.integracao.poscontrole.job.AgendaPosControle;
import com.galrinia.modelo.ConfiguracaoPosControle;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.impl.StdSchedulerFactory;

import poscontrole.ServidorPosControle;

/**
 * Job: the PosControle job that the login starts signs in with the company's account and sends
 * the product groups waiting in the load table to the POS API's replacement on loopback; each
 * category keeps the id that the API gave it.
 */
public class PosControleTest {

    private static final String BANCO = "galt_integracao_poscontrole";

    @BeforeClass
    public static void entrar() throws Exception {
        Sessao.entrar(BANCO);
    }

    @Test
    public void enviaOsGruposPendentesEGuardaOIdDaApi() throws Exception {
        ServidorPosControle servidor = new ServidorPosControle("CHAVE-1", "loja", "segredo");
        System.setProperty("poscontrole.url", servidor.endereco() + "/v2");
        System.setProperty("conexao.internet.url", servidor.endereco() + "/");
        PostgresDeTeste.executar(BANCO,
                "INSERT INTO produto_categoria (id, descricao, estado) VALUES (31, 'BEBIDAS GELADAS', 'ATIVA'), (32, 'PADARIA', 'ATIVA')",
                "INSERT INTO carga_poscontrole (id, tipo, grupo_produto, enviado, data_cadastro) VALUES "
                        + "(1, 'GRUPO_NOVO', 31, false, now()), (2, 'GRUPO_NOVO', 32, false, now())");
        ConfiguracaoPosControle configuracao = new ConfiguracaoPosControle();
        configuracao.setPosControleEmpresa1Chave("CHAVE-1");
        configuracao.setPosControleEmpresa1Usuario("loja");
        configuracao.setPosControleEmpresa1Senha("segredo");
        FormPrincipal.EMPRESA.setConfiguracaoPosControle(configuracao);

        new AgendaPosControle().iniciar();
        StdSchedulerFactory.getDefaultScheduler().triggerJob(new JobKey("JOB_POS_CONTROLE", "GRUPO_POS_CONTROLE"));
        long fim = System.currentTimeMillis() + 30000;
        while (servidor.grupos.size() < 2 && System.currentTimeMillis() < fim) {
            Thread.sleep(200);
        }
        Thread.sleep(2000);

        assertEquals(2, servidor.grupos.size());
        try (Connection c = PostgresDeTeste.conectar(BANCO);
                ResultSet rs = c.createStatement().executeQuery("SELECT string_agg(c.descricao || '=' || c.poscontrole_id || '|' || g.enviado, ',' ORDER BY c.id) "
                        + "FROM produto_categoria c JOIN carga_poscontrole g ON g.grupo_produto = c.id")) {
            rs.next();
            String esperado = "BEBIDAS GELADAS=" + idDe(servidor, "BEBIDAS GELADAS") + "|true,PADARIA=" + idDe(servidor, "PADARIA") + "|true";
            assertEquals(esperado, rs.getString(1));
        }
        servidor.parar();
    }

    /**
     * Integrações > importing the POS sales: "filtrar" keeps in the list only the sales that no
     * closed sale has imported yet, so they are not registered twice.
     */
    @Test
    public void filtroDeixaSoAsVendasAindaNaoImportadas() throws Exception {
        PostgresDeTeste.executar(BANCO, "INSERT INTO venda (id, mesa, estado_venda, tipo_venda, dt_venda, poscontrole_numero_pedido) VALUES "
                + "(71, '0', 'FECHADA', 'VENDA', now(), 'S1'), (73, '0', 'FECHADA', 'VENDA', now(), 'S3')");
        FormImportarVendasPosControle tela = (FormImportarVendasPosControle) Sessao.abrirMenu("Integrações", "FormImportarVendasPosControle");
        // the sales of the day as the search lists them (the API's replacement serves no sales)
        List<Sale> vendas = new ArrayList<>();
        for (String id : new String[]{"S1", "S2", "S3"}) {
            Sale venda = new Sale();
            venda.setSaleID(id);
            vendas.add(venda);
        }
        Sessao.naTela(() -> tela.tableModel.setData(vendas));
        Sessao.clicar(tela, "btFiltrar");
        Sessao.clicar(Sessao.esperar(w -> w.getClass().getSimpleName().equals("RetornaSimNao"), 20), "btSim");
        Sessao.esperar(w -> w == tela && tela.tableModel.getRowCount() == 1, 20);
        assertEquals("S2", tela.tableModel.getData().get(0).getSaleID());
    }

    private static String idDe(ServidorPosControle servidor, String nome) {
        return servidor.grupos.values().stream().filter(g -> nome.equals(g.get("Name").getAsString())).findFirst().get().get("ProductGroupID").getAsString();
    }
}
