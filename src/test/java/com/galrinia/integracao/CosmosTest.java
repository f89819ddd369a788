package com.galrinia.integracao;

import static org.junit.Assert.assertEquals;

import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.estoque.FormRecebimentoProdutoTest;
import com.galrinia.integracao.cosmos.CosmoService;

import cosmos.ServidorCosmos;

import java.util.List;

import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Job: the Cosmos job that the login starts fills the NCM of the stock's products by their GTIN,
 * from the API's replacement on loopback.
 */
public class CosmosTest {

    private static final String BANCO = "galt_integracao_cosmos";

    static List<String> linhas(String sql) throws Exception {
        return PostgresDeTeste.linhas(BANCO, sql);
    }

    @Test
    public void preencheONcmDosProdutosQueAApiConhece() throws Exception {
        Sessao.entrar(BANCO);
        ServidorCosmos servidor = new ServidorCosmos("token-da-loja");
        servidor.cadastrar("7891000100103", "CAFE TORRADO 500G", "09012100");
        System.setProperty("cosmos.url", servidor.endereco());
        System.setProperty("conexao.internet.url", servidor.endereco());
        PostgresDeTeste.executar(BANCO,
                "INSERT INTO produto (id, codigo, descricao, preco_venda, consultar_informacao_cosmo_api, consultado_no_cosmo_automatico) VALUES "
                        + "(11, '7891000100103', 'CAFE', 10, true, false), (12, '7891000999998', 'SEM CADASTRO', 5, true, false)",
                // a product that the register saved has its values: zero or no where none was given
                "DO $$ DECLARE c record; BEGIN FOR c IN SELECT column_name, data_type FROM information_schema.columns WHERE table_name = 'produto' AND data_type IN ('numeric', 'boolean') LOOP "
                        + "EXECUTE format('UPDATE produto SET %I = %s WHERE %I IS NULL', c.column_name, CASE c.data_type WHEN 'numeric' THEN '0' ELSE 'false' END, c.column_name); END LOOP; END $$");
        // the API, its token, the minutes between lookups and the daily limit, from the company configuration
        FormRecebimentoProdutoTest.configurarEmpresa("txtCosmoApiAtivar", "txtCosmoTokenIntegracao=token-da-loja", "txtCosmoMinutosConsultaAPI=30",
                "txtCosmoApiLimiteConsultasDiaria=100");
        FormPrincipal.EMPRESA.setQuantidadeConsultaCosmoApi(0);

        new CosmoService().iniciar();
        StdSchedulerFactory.getDefaultScheduler().triggerJob(new JobKey("jobCosmo", "groupCosmo"));
        long fim = System.currentTimeMillis() + 30000;
        while (servidor.consultas.get() < 2 && System.currentTimeMillis() < fim) {
            Thread.sleep(200);
        }
        Thread.sleep(2000);

        assertEquals("[11|09012100|true, 12|null|false]",
                linhas("SELECT id || '|' || coalesce(ncm, 'null') || '|' || consultado_no_cosmo_automatico FROM produto WHERE id IN (11, 12) ORDER BY id").toString());
        servidor.parar();
    }
}
