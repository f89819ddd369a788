package com.galrinia.modelo;

import java.io.Serializable;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Entity for the usuario_grupo table. It is held in Hibernate's second-level cache with
 * NONSTRICT_READ_WRITE, which takes no cache locks and evicts an entry only after a transaction
 * commits, so another session can briefly read the old permission values. Serializable lets
 * instances travel through caches and serialized sessions.
 */
@Entity
@Table(name = "usuario_grupo")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
@Cacheable
public class UsuarioGrupo implements Serializable{

    /**
     * Equality is value equality over every property listed below, not identity of the database
     * row. Two objects for the same row are equal only while all properties match. For example,
     * two copies with id 7 that differ only in dataAlteracao are unequal. A property added to the
     * class is ignored here until it gets a block of its own.
     */
    @Override
    public boolean equals(final Object o) {
        // Identity shortcut. It keeps equals reflexive and skips the long chain of comparisons
        // when an object is compared with itself.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so a null argument returns false here without a separate
        // check. instanceof rather than getClass() also accepts subclasses, which includes the
        // proxy subclasses Hibernate generates for entities.
        if (!(o instanceof UsuarioGrupo)) {
            return false;
        }
        // The cast cannot fail, because the instanceof check above already passed.
        final UsuarioGrupo other = (UsuarioGrupo) o;
        // The check runs in reverse, asking the other object whether it accepts this one. A
        // subclass that overrides canEqual to demand its own type then makes base.equals(sub) and
        // sub.equals(base) both false, which keeps equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        // Values are read through getters, not fields, so a subclass or proxy that supplies its
        // values through overridden getters is compared on those values. id is checked first, so
        // objects for different rows usually fail at the first comparison. Two unsaved objects
        // with null ids pass this step and are told apart only by the remaining properties.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Pattern used for every property from here on. Both null counts as equal, one null counts
        // as unequal, and otherwise the value's own equals decides. A null value is therefore
        // never equal to any set value.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) {
            return false;
        }
        // empresa is compared with its own equals, so this result depends on how that class
        // defines equality. Reading it through its getter may also load it, if it is mapped as a
        // lazy association.
        final Object this$empresa = this.getEmpresa();
        final Object other$empresa = other.getEmpresa();
        if (this$empresa == null ? other$empresa != null : !this$empresa.equals(other$empresa)) {
            return false;
        }
        final Object this$nome = this.getNome();
        final Object other$nome = other.getNome();
        if (this$nome == null ? other$nome != null : !this$nome.equals(other$nome)) {
            return false;
        }
        // Display flags for the group's main window. From here on, the order of the blocks only
        // changes how soon a mismatch returns, never the result.
        final Object this$visualizarBarraDeBotoes = this.getVisualizarBarraDeBotoes();
        final Object other$visualizarBarraDeBotoes = other.getVisualizarBarraDeBotoes();
        if (this$visualizarBarraDeBotoes == null ? other$visualizarBarraDeBotoes != null
                : !this$visualizarBarraDeBotoes.equals(other$visualizarBarraDeBotoes)) {
            return false;
        }
        final Object this$visualizarBarraDeMenus = this.getVisualizarBarraDeMenus();
        final Object other$visualizarBarraDeMenus = other.getVisualizarBarraDeMenus();
        if (this$visualizarBarraDeMenus == null ? other$visualizarBarraDeMenus != null
                : !this$visualizarBarraDeMenus.equals(other$visualizarBarraDeMenus)) {
            return false;
        }
        final Object this$visualizarMenuAcessoRapido = this.getVisualizarMenuAcessoRapido();
        final Object other$visualizarMenuAcessoRapido = other.getVisualizarMenuAcessoRapido();
        if (this$visualizarMenuAcessoRapido == null ? other$visualizarMenuAcessoRapido != null
                : !this$visualizarMenuAcessoRapido.equals(other$visualizarMenuAcessoRapido)) {
            return false;
        }
        final Object this$visualizarDashboard = this.getVisualizarDashboard();
        final Object other$visualizarDashboard = other.getVisualizarDashboard();
        if (this$visualizarDashboard == null ? other$visualizarDashboard != null
                : !this$visualizarDashboard.equals(other$visualizarDashboard)) {
            return false;
        }
        final Object this$visualizarEstoqueProdutos = this.getVisualizarEstoqueProdutos();
        final Object other$visualizarEstoqueProdutos = other.getVisualizarEstoqueProdutos();
        if (this$visualizarEstoqueProdutos == null ? other$visualizarEstoqueProdutos != null
                : !this$visualizarEstoqueProdutos.equals(other$visualizarEstoqueProdutos)) {
            return false;
        }
        final Object this$liberarAcessoJanelas = this.getLiberarAcessoJanelas();
        final Object other$liberarAcessoJanelas = other.getLiberarAcessoJanelas();
        if (this$liberarAcessoJanelas == null ? other$liberarAcessoJanelas != null
                : !this$liberarAcessoJanelas.equals(other$liberarAcessoJanelas)) {
            return false;
        }
        final Object this$menuDeAcessoRapidoExpandido = this.getMenuDeAcessoRapidoExpandido();
        final Object other$menuDeAcessoRapidoExpandido = other.getMenuDeAcessoRapidoExpandido();
        if (this$menuDeAcessoRapidoExpandido == null ? other$menuDeAcessoRapidoExpandido != null
                : !this$menuDeAcessoRapidoExpandido.equals(other$menuDeAcessoRapidoExpandido)) {
            return false;
        }
        // Menu permissions. Each block must call the getter of the same property on both objects;
        // pairing two different getters would make equals asymmetric.
        final Object this$menuArquivo = this.getMenuArquivo();
        final Object other$menuArquivo = other.getMenuArquivo();
        if (this$menuArquivo == null ? other$menuArquivo != null : !this$menuArquivo.equals(other$menuArquivo)) {
            return false;
        }
        final Object this$menuAcougue = this.getMenuAcougue();
        final Object other$menuAcougue = other.getMenuAcougue();
        if (this$menuAcougue == null ? other$menuAcougue != null : !this$menuAcougue.equals(other$menuAcougue)) {
            return false;
        }
        final Object this$menuCadastros = this.getMenuCadastros();
        final Object other$menuCadastros = other.getMenuCadastros();
        if (this$menuCadastros == null ? other$menuCadastros != null : !this$menuCadastros.equals(other$menuCadastros)) {
            return false;
        }
        final Object this$menuOrdemServico = this.getMenuOrdemServico();
        final Object other$menuOrdemServico = other.getMenuOrdemServico();
        if (this$menuOrdemServico == null ? other$menuOrdemServico != null
                : !this$menuOrdemServico.equals(other$menuOrdemServico)) {
            return false;
        }
        final Object this$menuAdministracao = this.getMenuAdministracao();
        final Object other$menuAdministracao = other.getMenuAdministracao();
        if (this$menuAdministracao == null ? other$menuAdministracao != null
                : !this$menuAdministracao.equals(other$menuAdministracao)) {
            return false;
        }
        final Object this$menuEstoque = this.getMenuEstoque();
        final Object other$menuEstoque = other.getMenuEstoque();
        if (this$menuEstoque == null ? other$menuEstoque != null : !this$menuEstoque.equals(other$menuEstoque)) {
            return false;
        }
        final Object this$menuFinanceiro = this.getMenuFinanceiro();
        final Object other$menuFinanceiro = other.getMenuFinanceiro();
        if (this$menuFinanceiro == null ? other$menuFinanceiro != null
                : !this$menuFinanceiro.equals(other$menuFinanceiro)) {
            return false;
        }
        final Object this$menuVendas = this.getMenuVendas();
        final Object other$menuVendas = other.getMenuVendas();
        if (this$menuVendas == null ? other$menuVendas != null : !this$menuVendas.equals(other$menuVendas)) {
            return false;
        }
        final Object this$menuFiscal = this.getMenuFiscal();
        final Object other$menuFiscal = other.getMenuFiscal();
        if (this$menuFiscal == null ? other$menuFiscal != null : !this$menuFiscal.equals(other$menuFiscal)) {
            return false;
        }
        final Object this$menuRelatorio = this.getMenuRelatorio();
        final Object other$menuRelatorio = other.getMenuRelatorio();
        if (this$menuRelatorio == null ? other$menuRelatorio != null : !this$menuRelatorio.equals(other$menuRelatorio)) {
            return false;
        }
        final Object this$menuGrafico = this.getMenuGrafico();
        final Object other$menuGrafico = other.getMenuGrafico();
        if (this$menuGrafico == null ? other$menuGrafico != null : !this$menuGrafico.equals(other$menuGrafico)) {
            return false;
        }
        final Object this$menuConfiguracoes = this.getMenuConfiguracoes();
        final Object other$menuConfiguracoes = other.getMenuConfiguracoes();
        if (this$menuConfiguracoes == null ? other$menuConfiguracoes != null
                : !this$menuConfiguracoes.equals(other$menuConfiguracoes)) {
            return false;
        }
        final Object this$menuBalanca = this.getMenuBalanca();
        final Object other$menuBalanca = other.getMenuBalanca();
        if (this$menuBalanca == null ? other$menuBalanca != null : !this$menuBalanca.equals(other$menuBalanca)) {
            return false;
        }
        final Object this$menuImportacaoDados = this.getMenuImportacaoDados();
        final Object other$menuImportacaoDados = other.getMenuImportacaoDados();
        if (this$menuImportacaoDados == null ? other$menuImportacaoDados != null
                : !this$menuImportacaoDados.equals(other$menuImportacaoDados)) {
            return false;
        }
        // Window access permissions.
        final Object this$telasProduto = this.getTelasProduto();
        final Object other$telasProduto = other.getTelasProduto();
        if (this$telasProduto == null ? other$telasProduto != null : !this$telasProduto.equals(other$telasProduto)) {
            return false;
        }
        final Object this$telasCliente = this.getTelasCliente();
        final Object other$telasCliente = other.getTelasCliente();
        if (this$telasCliente == null ? other$telasCliente != null : !this$telasCliente.equals(other$telasCliente)) {
            return false;
        }
        final Object this$telasPagamento = this.getTelasPagamento();
        final Object other$telasPagamento = other.getTelasPagamento();
        if (this$telasPagamento == null ? other$telasPagamento != null
                : !this$telasPagamento.equals(other$telasPagamento)) {
            return false;
        }
        final Object this$telasAtualizarPrecos = this.getTelasAtualizarPrecos();
        final Object other$telasAtualizarPrecos = other.getTelasAtualizarPrecos();
        if (this$telasAtualizarPrecos == null ? other$telasAtualizarPrecos != null
                : !this$telasAtualizarPrecos.equals(other$telasAtualizarPrecos)) {
            return false;
        }
        final Object this$telasEmpresa = this.getTelasEmpresa();
        final Object other$telasEmpresa = other.getTelasEmpresa();
        if (this$telasEmpresa == null ? other$telasEmpresa != null : !this$telasEmpresa.equals(other$telasEmpresa)) {
            return false;
        }
        final Object this$telasUsuarios = this.getTelasUsuarios();
        final Object other$telasUsuarios = other.getTelasUsuarios();
        if (this$telasUsuarios == null ? other$telasUsuarios != null : !this$telasUsuarios.equals(other$telasUsuarios)) {
            return false;
        }
        final Object this$telasGruposUsuarios = this.getTelasGruposUsuarios();
        final Object other$telasGruposUsuarios = other.getTelasGruposUsuarios();
        if (this$telasGruposUsuarios == null ? other$telasGruposUsuarios != null
                : !this$telasGruposUsuarios.equals(other$telasGruposUsuarios)) {
            return false;
        }
        final Object this$telasImprimirEtiquetas = this.getTelasImprimirEtiquetas();
        final Object other$telasImprimirEtiquetas = other.getTelasImprimirEtiquetas();
        if (this$telasImprimirEtiquetas == null ? other$telasImprimirEtiquetas != null
                : !this$telasImprimirEtiquetas.equals(other$telasImprimirEtiquetas)) {
            return false;
        }
        final Object this$telasReceberProduto = this.getTelasReceberProduto();
        final Object other$telasReceberProduto = other.getTelasReceberProduto();
        if (this$telasReceberProduto == null ? other$telasReceberProduto != null
                : !this$telasReceberProduto.equals(other$telasReceberProduto)) {
            return false;
        }
        final Object this$telasConsultaEstoque = this.getTelasConsultaEstoque();
        final Object other$telasConsultaEstoque = other.getTelasConsultaEstoque();
        if (this$telasConsultaEstoque == null ? other$telasConsultaEstoque != null
                : !this$telasConsultaEstoque.equals(other$telasConsultaEstoque)) {
            return false;
        }
        final Object this$telasRequisitarProduto = this.getTelasRequisitarProduto();
        final Object other$telasRequisitarProduto = other.getTelasRequisitarProduto();
        if (this$telasRequisitarProduto == null ? other$telasRequisitarProduto != null
                : !this$telasRequisitarProduto.equals(other$telasRequisitarProduto)) {
            return false;
        }
        final Object this$telasMovimentoProduto = this.getTelasMovimentoProduto();
        final Object other$telasMovimentoProduto = other.getTelasMovimentoProduto();
        if (this$telasMovimentoProduto == null ? other$telasMovimentoProduto != null
                : !this$telasMovimentoProduto.equals(other$telasMovimentoProduto)) {
            return false;
        }
        final Object this$telasConsultaDeVendas = this.getTelasConsultaDeVendas();
        final Object other$telasConsultaDeVendas = other.getTelasConsultaDeVendas();
        if (this$telasConsultaDeVendas == null ? other$telasConsultaDeVendas != null
                : !this$telasConsultaDeVendas.equals(other$telasConsultaDeVendas)) {
            return false;
        }
        final Object this$telasDashboardDialog = this.getTelasDashboardDialog();
        final Object other$telasDashboardDialog = other.getTelasDashboardDialog();
        if (this$telasDashboardDialog == null ? other$telasDashboardDialog != null
                : !this$telasDashboardDialog.equals(other$telasDashboardDialog)) {
            return false;
        }
        final Object this$telasContasReceber = this.getTelasContasReceber();
        final Object other$telasContasReceber = other.getTelasContasReceber();
        if (this$telasContasReceber == null ? other$telasContasReceber != null
                : !this$telasContasReceber.equals(other$telasContasReceber)) {
            return false;
        }
        // Toolbar button permissions.
        final Object this$btDashboard = this.getBtDashboard();
        final Object other$btDashboard = other.getBtDashboard();
        if (this$btDashboard == null ? other$btDashboard != null : !this$btDashboard.equals(other$btDashboard)) {
            return false;
        }
        final Object this$btPdv = this.getBtPdv();
        final Object other$btPdv = other.getBtPdv();
        if (this$btPdv == null ? other$btPdv != null : !this$btPdv.equals(other$btPdv)) {
            return false;
        }
        final Object this$btPrevenda = this.getBtPrevenda();
        final Object other$btPrevenda = other.getBtPrevenda();
        if (this$btPrevenda == null ? other$btPrevenda != null : !this$btPrevenda.equals(other$btPrevenda)) {
            return false;
        }
        final Object this$btProdutos = this.getBtProdutos();
        final Object other$btProdutos = other.getBtProdutos();
        if (this$btProdutos == null ? other$btProdutos != null : !this$btProdutos.equals(other$btProdutos)) {
            return false;
        }
        final Object this$btClientes = this.getBtClientes();
        final Object other$btClientes = other.getBtClientes();
        if (this$btClientes == null ? other$btClientes != null : !this$btClientes.equals(other$btClientes)) {
            return false;
        }
        final Object this$btOrdemDeServico = this.getBtOrdemDeServico();
        final Object other$btOrdemDeServico = other.getBtOrdemDeServico();
        if (this$btOrdemDeServico == null ? other$btOrdemDeServico != null
                : !this$btOrdemDeServico.equals(other$btOrdemDeServico)) {
            return false;
        }
        final Object this$btGrafico = this.getBtGrafico();
        final Object other$btGrafico = other.getBtGrafico();
        if (this$btGrafico == null ? other$btGrafico != null : !this$btGrafico.equals(other$btGrafico)) {
            return false;
        }
        final Object this$btRelatorios = this.getBtRelatorios();
        final Object other$btRelatorios = other.getBtRelatorios();
        if (this$btRelatorios == null ? other$btRelatorios != null : !this$btRelatorios.equals(other$btRelatorios)) {
            return false;
        }
        final Object this$btPagar = this.getBtPagar();
        final Object other$btPagar = other.getBtPagar();
        if (this$btPagar == null ? other$btPagar != null : !this$btPagar.equals(other$btPagar)) {
            return false;
        }
        final Object this$btReceber = this.getBtReceber();
        final Object other$btReceber = other.getBtReceber();
        if (this$btReceber == null ? other$btReceber != null : !this$btReceber.equals(other$btReceber)) {
            return false;
        }
        final Object this$btMovimentoCaixa = this.getBtMovimentoCaixa();
        final Object other$btMovimentoCaixa = other.getBtMovimentoCaixa();
        if (this$btMovimentoCaixa == null ? other$btMovimentoCaixa != null
                : !this$btMovimentoCaixa.equals(other$btMovimentoCaixa)) {
            return false;
        }
        final Object this$btCaixa = this.getBtCaixa();
        final Object other$btCaixa = other.getBtCaixa();
        if (this$btCaixa == null ? other$btCaixa != null : !this$btCaixa.equals(other$btCaixa)) {
            return false;
        }
        final Object this$btVendas = this.getBtVendas();
        final Object other$btVendas = other.getBtVendas();
        if (this$btVendas == null ? other$btVendas != null : !this$btVendas.equals(other$btVendas)) {
            return false;
        }
        final Object this$btEtiquetas = this.getBtEtiquetas();
        final Object other$btEtiquetas = other.getBtEtiquetas();
        if (this$btEtiquetas == null ? other$btEtiquetas != null : !this$btEtiquetas.equals(other$btEtiquetas)) {
            return false;
        }
        final Object this$btCobranca = this.getBtCobranca();
        final Object other$btCobranca = other.getBtCobranca();
        if (this$btCobranca == null ? other$btCobranca != null : !this$btCobranca.equals(other$btCobranca)) {
            return false;
        }
        final Object this$btBoleto = this.getBtBoleto();
        final Object other$btBoleto = other.getBtBoleto();
        if (this$btBoleto == null ? other$btBoleto != null : !this$btBoleto.equals(other$btBoleto)) {
            return false;
        }
        final Object this$btNfeNfce = this.getBtNfeNfce();
        final Object other$btNfeNfce = other.getBtNfeNfce();
        if (this$btNfeNfce == null ? other$btNfeNfce != null : !this$btNfeNfce.equals(other$btNfeNfce)) {
            return false;
        }
        final Object this$btCte = this.getBtCte();
        final Object other$btCte = other.getBtCte();
        if (this$btCte == null ? other$btCte != null : !this$btCte.equals(other$btCte)) {
            return false;
        }
        final Object this$btMDFe = this.getBtMDFe();
        final Object other$btMDFe = other.getBtMDFe();
        if (this$btMDFe == null ? other$btMDFe != null : !this$btMDFe.equals(other$btMDFe)) {
            return false;
        }
        final Object this$btNfse = this.getBtNfse();
        final Object other$btNfse = other.getBtNfse();
        if (this$btNfse == null ? other$btNfse != null : !this$btNfse.equals(other$btNfse)) {
            return false;
        }
        final Object this$btPedidoCompras = this.getBtPedidoCompras();
        final Object other$btPedidoCompras = other.getBtPedidoCompras();
        if (this$btPedidoCompras == null ? other$btPedidoCompras != null
                : !this$btPedidoCompras.equals(other$btPedidoCompras)) {
            return false;
        }
        // Product permissions.
        final Object this$produtoCadastrar = this.getProdutoCadastrar();
        final Object other$produtoCadastrar = other.getProdutoCadastrar();
        if (this$produtoCadastrar == null ? other$produtoCadastrar != null
                : !this$produtoCadastrar.equals(other$produtoCadastrar)) {
            return false;
        }
        final Object this$produtoAlterar = this.getProdutoAlterar();
        final Object other$produtoAlterar = other.getProdutoAlterar();
        if (this$produtoAlterar == null ? other$produtoAlterar != null
                : !this$produtoAlterar.equals(other$produtoAlterar)) {
            return false;
        }
        final Object this$produtoExcluir = this.getProdutoExcluir();
        final Object other$produtoExcluir = other.getProdutoExcluir();
        if (this$produtoExcluir == null ? other$produtoExcluir != null
                : !this$produtoExcluir.equals(other$produtoExcluir)) {
            return false;
        }
        final Object this$produtoVisualizar = this.getProdutoVisualizar();
        final Object other$produtoVisualizar = other.getProdutoVisualizar();
        if (this$produtoVisualizar == null ? other$produtoVisualizar != null
                : !this$produtoVisualizar.equals(other$produtoVisualizar)) {
            return false;
        }
        final Object this$produtoPrecificar = this.getProdutoPrecificar();
        final Object other$produtoPrecificar = other.getProdutoPrecificar();
        if (this$produtoPrecificar == null ? other$produtoPrecificar != null
                : !this$produtoPrecificar.equals(other$produtoPrecificar)) {
            return false;
        }
        // Customer permissions.
        final Object this$clienteCadastrar = this.getClienteCadastrar();
        final Object other$clienteCadastrar = other.getClienteCadastrar();
        if (this$clienteCadastrar == null ? other$clienteCadastrar != null
                : !this$clienteCadastrar.equals(other$clienteCadastrar)) {
            return false;
        }
        final Object this$clienteAlterar = this.getClienteAlterar();
        final Object other$clienteAlterar = other.getClienteAlterar();
        if (this$clienteAlterar == null ? other$clienteAlterar != null
                : !this$clienteAlterar.equals(other$clienteAlterar)) {
            return false;
        }
        final Object this$clienteCreditar = this.getClienteCreditar();
        final Object other$clienteCreditar = other.getClienteCreditar();
        if (this$clienteCreditar == null ? other$clienteCreditar != null
                : !this$clienteCreditar.equals(other$clienteCreditar)) {
            return false;
        }
        final Object this$clienteBloquear = this.getClienteBloquear();
        final Object other$clienteBloquear = other.getClienteBloquear();
        if (this$clienteBloquear == null ? other$clienteBloquear != null
                : !this$clienteBloquear.equals(other$clienteBloquear)) {
            return false;
        }
        final Object this$clienteNegativar = this.getClienteNegativar();
        final Object other$clienteNegativar = other.getClienteNegativar();
        if (this$clienteNegativar == null ? other$clienteNegativar != null
                : !this$clienteNegativar.equals(other$clienteNegativar)) {
            return false;
        }
        final Object this$clienteInformarValorDescontoVendas = this.getClienteInformarValorDescontoVendas();
        final Object other$clienteInformarValorDescontoVendas = other.getClienteInformarValorDescontoVendas();
        if (this$clienteInformarValorDescontoVendas == null ? other$clienteInformarValorDescontoVendas != null
                : !this$clienteInformarValorDescontoVendas.equals(other$clienteInformarValorDescontoVendas)) {
            return false;
        }
        final Object this$clienteVisualizar = this.getClienteVisualizar();
        final Object other$clienteVisualizar = other.getClienteVisualizar();
        if (this$clienteVisualizar == null ? other$clienteVisualizar != null
                : !this$clienteVisualizar.equals(other$clienteVisualizar)) {
            return false;
        }
        // Sales permissions. This is the longest group, so objects that differ only in later
        // groups go through all of these comparisons first.
        final Object this$vendaVender = this.getVendaVender();
        final Object other$vendaVender = other.getVendaVender();
        if (this$vendaVender == null ? other$vendaVender != null : !this$vendaVender.equals(other$vendaVender)) {
            return false;
        }
        final Object this$vendaProposta = this.getVendaProposta();
        final Object other$vendaProposta = other.getVendaProposta();
        if (this$vendaProposta == null ? other$vendaProposta != null : !this$vendaProposta.equals(other$vendaProposta)) {
            return false;
        }
        final Object this$vendaOrcamento = this.getVendaOrcamento();
        final Object other$vendaOrcamento = other.getVendaOrcamento();
        if (this$vendaOrcamento == null ? other$vendaOrcamento != null
                : !this$vendaOrcamento.equals(other$vendaOrcamento)) {
            return false;
        }
        final Object this$vendaCancelar = this.getVendaCancelar();
        final Object other$vendaCancelar = other.getVendaCancelar();
        if (this$vendaCancelar == null ? other$vendaCancelar != null : !this$vendaCancelar.equals(other$vendaCancelar)) {
            return false;
        }
        final Object this$vendaLiberarPagamento = this.getVendaLiberarPagamento();
        final Object other$vendaLiberarPagamento = other.getVendaLiberarPagamento();
        if (this$vendaLiberarPagamento == null ? other$vendaLiberarPagamento != null
                : !this$vendaLiberarPagamento.equals(other$vendaLiberarPagamento)) {
            return false;
        }
        final Object this$vendaLiberarDesconto = this.getVendaLiberarDesconto();
        final Object other$vendaLiberarDesconto = other.getVendaLiberarDesconto();
        if (this$vendaLiberarDesconto == null ? other$vendaLiberarDesconto != null
                : !this$vendaLiberarDesconto.equals(other$vendaLiberarDesconto)) {
            return false;
        }
        final Object this$vendaLiberarEdicaoPedido = this.getVendaLiberarEdicaoPedido();
        final Object other$vendaLiberarEdicaoPedido = other.getVendaLiberarEdicaoPedido();
        if (this$vendaLiberarEdicaoPedido == null ? other$vendaLiberarEdicaoPedido != null
                : !this$vendaLiberarEdicaoPedido.equals(other$vendaLiberarEdicaoPedido)) {
            return false;
        }
        final Object this$vendaAlterar = this.getVendaAlterar();
        final Object other$vendaAlterar = other.getVendaAlterar();
        if (this$vendaAlterar == null ? other$vendaAlterar != null : !this$vendaAlterar.equals(other$vendaAlterar)) {
            return false;
        }
        final Object this$vendaAlterarPreco = this.getVendaAlterarPreco();
        final Object other$vendaAlterarPreco = other.getVendaAlterarPreco();
        if (this$vendaAlterarPreco == null ? other$vendaAlterarPreco != null
                : !this$vendaAlterarPreco.equals(other$vendaAlterarPreco)) {
            return false;
        }
        final Object this$vendaAlterarValorTotal = this.getVendaAlterarValorTotal();
        final Object other$vendaAlterarValorTotal = other.getVendaAlterarValorTotal();
        if (this$vendaAlterarValorTotal == null ? other$vendaAlterarValorTotal != null
                : !this$vendaAlterarValorTotal.equals(other$vendaAlterarValorTotal)) {
            return false;
        }
        final Object this$vendaAlterarDescricao = this.getVendaAlterarDescricao();
        final Object other$vendaAlterarDescricao = other.getVendaAlterarDescricao();
        if (this$vendaAlterarDescricao == null ? other$vendaAlterarDescricao != null
                : !this$vendaAlterarDescricao.equals(other$vendaAlterarDescricao)) {
            return false;
        }
        final Object this$vendaAlterarVendaParaMobile = this.getVendaAlterarVendaParaMobile();
        final Object other$vendaAlterarVendaParaMobile = other.getVendaAlterarVendaParaMobile();
        if (this$vendaAlterarVendaParaMobile == null ? other$vendaAlterarVendaParaMobile != null
                : !this$vendaAlterarVendaParaMobile.equals(other$vendaAlterarVendaParaMobile)) {
            return false;
        }
        final Object this$vendaAlterarVendaFinalizada = this.getVendaAlterarVendaFinalizada();
        final Object other$vendaAlterarVendaFinalizada = other.getVendaAlterarVendaFinalizada();
        if (this$vendaAlterarVendaFinalizada == null ? other$vendaAlterarVendaFinalizada != null
                : !this$vendaAlterarVendaFinalizada.equals(other$vendaAlterarVendaFinalizada)) {
            return false;
        }
        // The ternary is split across lines only because the names are long. It applies the same
        // null-then-equals rule as the other blocks.
        final Object this$vendaAlterarTipoPagamentoVendaFinalizada = this.getVendaAlterarTipoPagamentoVendaFinalizada();
        final Object other$vendaAlterarTipoPagamentoVendaFinalizada = other.getVendaAlterarTipoPagamentoVendaFinalizada();
        if (this$vendaAlterarTipoPagamentoVendaFinalizada == null
                ? other$vendaAlterarTipoPagamentoVendaFinalizada != null
                : !this$vendaAlterarTipoPagamentoVendaFinalizada.equals(other$vendaAlterarTipoPagamentoVendaFinalizada)) {
            return false;
        }
        final Object this$vendaVisualizarCusto = this.getVendaVisualizarCusto();
        final Object other$vendaVisualizarCusto = other.getVendaVisualizarCusto();
        if (this$vendaVisualizarCusto == null ? other$vendaVisualizarCusto != null
                : !this$vendaVisualizarCusto.equals(other$vendaVisualizarCusto)) {
            return false;
        }
        final Object this$vendaVisualizarLucro = this.getVendaVisualizarLucro();
        final Object other$vendaVisualizarLucro = other.getVendaVisualizarLucro();
        if (this$vendaVisualizarLucro == null ? other$vendaVisualizarLucro != null
                : !this$vendaVisualizarLucro.equals(other$vendaVisualizarLucro)) {
            return false;
        }
        final Object this$vendaVisualizarPrecoCusto = this.getVendaVisualizarPrecoCusto();
        final Object other$vendaVisualizarPrecoCusto = other.getVendaVisualizarPrecoCusto();
        if (this$vendaVisualizarPrecoCusto == null ? other$vendaVisualizarPrecoCusto != null
                : !this$vendaVisualizarPrecoCusto.equals(other$vendaVisualizarPrecoCusto)) {
            return false;
        }
        final Object this$vendaVisualizarRegistroVenda = this.getVendaVisualizarRegistroVenda();
        final Object other$vendaVisualizarRegistroVenda = other.getVendaVisualizarRegistroVenda();
        if (this$vendaVisualizarRegistroVenda == null ? other$vendaVisualizarRegistroVenda != null
                : !this$vendaVisualizarRegistroVenda.equals(other$vendaVisualizarRegistroVenda)) {
            return false;
        }
        final Object this$vendaAcessarPrevenda = this.getVendaAcessarPrevenda();
        final Object other$vendaAcessarPrevenda = other.getVendaAcessarPrevenda();
        if (this$vendaAcessarPrevenda == null ? other$vendaAcessarPrevenda != null
                : !this$vendaAcessarPrevenda.equals(other$vendaAcessarPrevenda)) {
            return false;
        }
        final Object this$vendaAcessarPdv = this.getVendaAcessarPdv();
        final Object other$vendaAcessarPdv = other.getVendaAcessarPdv();
        if (this$vendaAcessarPdv == null ? other$vendaAcessarPdv != null
                : !this$vendaAcessarPdv.equals(other$vendaAcessarPdv)) {
            return false;
        }
        final Object this$vendaRemoverPagamentoOrcamento = this.getVendaRemoverPagamentoOrcamento();
        final Object other$vendaRemoverPagamentoOrcamento = other.getVendaRemoverPagamentoOrcamento();
        if (this$vendaRemoverPagamentoOrcamento == null ? other$vendaRemoverPagamentoOrcamento != null
                : !this$vendaRemoverPagamentoOrcamento.equals(other$vendaRemoverPagamentoOrcamento)) {
            return false;
        }
        final Object this$vendaRemoverItemPedido = this.getVendaRemoverItemPedido();
        final Object other$vendaRemoverItemPedido = other.getVendaRemoverItemPedido();
        if (this$vendaRemoverItemPedido == null ? other$vendaRemoverItemPedido != null
                : !this$vendaRemoverItemPedido.equals(other$vendaRemoverItemPedido)) {
            return false;
        }
        final Object this$vendaAdicionarItemPedido = this.getVendaAdicionarItemPedido();
        final Object other$vendaAdicionarItemPedido = other.getVendaAdicionarItemPedido();
        if (this$vendaAdicionarItemPedido == null ? other$vendaAdicionarItemPedido != null
                : !this$vendaAdicionarItemPedido.equals(other$vendaAdicionarItemPedido)) {
            return false;
        }
        final Object this$vendaRemoverPagamento = this.getVendaRemoverPagamento();
        final Object other$vendaRemoverPagamento = other.getVendaRemoverPagamento();
        if (this$vendaRemoverPagamento == null ? other$vendaRemoverPagamento != null
                : !this$vendaRemoverPagamento.equals(other$vendaRemoverPagamento)) {
            return false;
        }
        final Object this$vendaFinalizarOrcamento = this.getVendaFinalizarOrcamento();
        final Object other$vendaFinalizarOrcamento = other.getVendaFinalizarOrcamento();
        if (this$vendaFinalizarOrcamento == null ? other$vendaFinalizarOrcamento != null
                : !this$vendaFinalizarOrcamento.equals(other$vendaFinalizarOrcamento)) {
            return false;
        }
        final Object this$vendaFinalizarProposta = this.getVendaFinalizarProposta();
        final Object other$vendaFinalizarProposta = other.getVendaFinalizarProposta();
        if (this$vendaFinalizarProposta == null ? other$vendaFinalizarProposta != null
                : !this$vendaFinalizarProposta.equals(other$vendaFinalizarProposta)) {
            return false;
        }
        final Object this$vendaFinalizarComodato = this.getVendaFinalizarComodato();
        final Object other$vendaFinalizarComodato = other.getVendaFinalizarComodato();
        if (this$vendaFinalizarComodato == null ? other$vendaFinalizarComodato != null
                : !this$vendaFinalizarComodato.equals(other$vendaFinalizarComodato)) {
            return false;
        }
        final Object this$vendaFecharVendaPrevenda = this.getVendaFecharVendaPrevenda();
        final Object other$vendaFecharVendaPrevenda = other.getVendaFecharVendaPrevenda();
        if (this$vendaFecharVendaPrevenda == null ? other$vendaFecharVendaPrevenda != null
                : !this$vendaFecharVendaPrevenda.equals(other$vendaFecharVendaPrevenda)) {
            return false;
        }
        final Object this$vendaVisualizarOrcamentoTodos = this.getVendaVisualizarOrcamentoTodos();
        final Object other$vendaVisualizarOrcamentoTodos = other.getVendaVisualizarOrcamentoTodos();
        if (this$vendaVisualizarOrcamentoTodos == null ? other$vendaVisualizarOrcamentoTodos != null
                : !this$vendaVisualizarOrcamentoTodos.equals(other$vendaVisualizarOrcamentoTodos)) {
            return false;
        }
        final Object this$vendaRemoverVendaMesaAberta = this.getVendaRemoverVendaMesaAberta();
        final Object other$vendaRemoverVendaMesaAberta = other.getVendaRemoverVendaMesaAberta();
        if (this$vendaRemoverVendaMesaAberta == null ? other$vendaRemoverVendaMesaAberta != null
                : !this$vendaRemoverVendaMesaAberta.equals(other$vendaRemoverVendaMesaAberta)) {
            return false;
        }
        final Object this$vendaClonarVenda = this.getVendaClonarVenda();
        final Object other$vendaClonarVenda = other.getVendaClonarVenda();
        if (this$vendaClonarVenda == null ? other$vendaClonarVenda != null
                : !this$vendaClonarVenda.equals(other$vendaClonarVenda)) {
            return false;
        }
        final Object this$vendaRestaurarVenda = this.getVendaRestaurarVenda();
        final Object other$vendaRestaurarVenda = other.getVendaRestaurarVenda();
        if (this$vendaRestaurarVenda == null ? other$vendaRestaurarVenda != null
                : !this$vendaRestaurarVenda.equals(other$vendaRestaurarVenda)) {
            return false;
        }
        final Object this$vendaVisualizarComodato = this.getVendaVisualizarComodato();
        final Object other$vendaVisualizarComodato = other.getVendaVisualizarComodato();
        if (this$vendaVisualizarComodato == null ? other$vendaVisualizarComodato != null
                : !this$vendaVisualizarComodato.equals(other$vendaVisualizarComodato)) {
            return false;
        }
        final Object this$vendaRemoverItemVenda = this.getVendaRemoverItemVenda();
        final Object other$vendaRemoverItemVenda = other.getVendaRemoverItemVenda();
        if (this$vendaRemoverItemVenda == null ? other$vendaRemoverItemVenda != null
                : !this$vendaRemoverItemVenda.equals(other$vendaRemoverItemVenda)) {
            return false;
        }
        final Object this$vendaImprimirOrcamentoPrecoCusto = this.getVendaImprimirOrcamentoPrecoCusto();
        final Object other$vendaImprimirOrcamentoPrecoCusto = other.getVendaImprimirOrcamentoPrecoCusto();
        if (this$vendaImprimirOrcamentoPrecoCusto == null ? other$vendaImprimirOrcamentoPrecoCusto != null
                : !this$vendaImprimirOrcamentoPrecoCusto.equals(other$vendaImprimirOrcamentoPrecoCusto)) {
            return false;
        }
        final Object this$vendaReimprimirVendaNaPrevenda = this.getVendaReimprimirVendaNaPrevenda();
        final Object other$vendaReimprimirVendaNaPrevenda = other.getVendaReimprimirVendaNaPrevenda();
        if (this$vendaReimprimirVendaNaPrevenda == null ? other$vendaReimprimirVendaNaPrevenda != null
                : !this$vendaReimprimirVendaNaPrevenda.equals(other$vendaReimprimirVendaNaPrevenda)) {
            return false;
        }
        final Object this$vendaAlterarVendedorVendaFinalizada = this.getVendaAlterarVendedorVendaFinalizada();
        final Object other$vendaAlterarVendedorVendaFinalizada = other.getVendaAlterarVendedorVendaFinalizada();
        if (this$vendaAlterarVendedorVendaFinalizada == null ? other$vendaAlterarVendedorVendaFinalizada != null
                : !this$vendaAlterarVendedorVendaFinalizada.equals(other$vendaAlterarVendedorVendaFinalizada)) {
            return false;
        }
        final Object this$vendaAlterarOrcamento = this.getVendaAlterarOrcamento();
        final Object other$vendaAlterarOrcamento = other.getVendaAlterarOrcamento();
        if (this$vendaAlterarOrcamento == null ? other$vendaAlterarOrcamento != null
                : !this$vendaAlterarOrcamento.equals(other$vendaAlterarOrcamento)) {
            return false;
        }
        final Object this$vendaLancarMaterialUsoConsumo = this.getVendaLancarMaterialUsoConsumo();
        final Object other$vendaLancarMaterialUsoConsumo = other.getVendaLancarMaterialUsoConsumo();
        if (this$vendaLancarMaterialUsoConsumo == null ? other$vendaLancarMaterialUsoConsumo != null
                : !this$vendaLancarMaterialUsoConsumo.equals(other$vendaLancarMaterialUsoConsumo)) {
            return false;
        }
        final Object this$vendaExibirTotalizadores = this.getVendaExibirTotalizadores();
        final Object other$vendaExibirTotalizadores = other.getVendaExibirTotalizadores();
        if (this$vendaExibirTotalizadores == null ? other$vendaExibirTotalizadores != null
                : !this$vendaExibirTotalizadores.equals(other$vendaExibirTotalizadores)) {
            return false;
        }
        final Object this$vendaAlterarPrecoItemLancamento = this.getVendaAlterarPrecoItemLancamento();
        final Object other$vendaAlterarPrecoItemLancamento = other.getVendaAlterarPrecoItemLancamento();
        if (this$vendaAlterarPrecoItemLancamento == null ? other$vendaAlterarPrecoItemLancamento != null
                : !this$vendaAlterarPrecoItemLancamento.equals(other$vendaAlterarPrecoItemLancamento)) {
            return false;
        }
        final Object this$vendaExibirMenuPreVenda = this.getVendaExibirMenuPreVenda();
        final Object other$vendaExibirMenuPreVenda = other.getVendaExibirMenuPreVenda();
        if (this$vendaExibirMenuPreVenda == null ? other$vendaExibirMenuPreVenda != null
                : !this$vendaExibirMenuPreVenda.equals(other$vendaExibirMenuPreVenda)) {
            return false;
        }
        final Object this$vendaMarcarComoFechada = this.getVendaMarcarComoFechada();
        final Object other$vendaMarcarComoFechada = other.getVendaMarcarComoFechada();
        if (this$vendaMarcarComoFechada == null ? other$vendaMarcarComoFechada != null
                : !this$vendaMarcarComoFechada.equals(other$vendaMarcarComoFechada)) {
            return false;
        }
        final Object this$vendaRemoverPagamentoVenda = this.getVendaRemoverPagamentoVenda();
        final Object other$vendaRemoverPagamentoVenda = other.getVendaRemoverPagamentoVenda();
        if (this$vendaRemoverPagamentoVenda == null ? other$vendaRemoverPagamentoVenda != null
                : !this$vendaRemoverPagamentoVenda.equals(other$vendaRemoverPagamentoVenda)) {
            return false;
        }
        // Cash register permissions. Getter names such as getCaixaCancelarUtilmaVenda and
        // getCaixaFecharCaixar are called exactly as declared, so renaming a getter means changing
        // this call too.
        final Object this$caixaReceberContaPdv = this.getCaixaReceberContaPdv();
        final Object other$caixaReceberContaPdv = other.getCaixaReceberContaPdv();
        if (this$caixaReceberContaPdv == null ? other$caixaReceberContaPdv != null
                : !this$caixaReceberContaPdv.equals(other$caixaReceberContaPdv)) {
            return false;
        }
        final Object this$caixaRealizarSangria = this.getCaixaRealizarSangria();
        final Object other$caixaRealizarSangria = other.getCaixaRealizarSangria();
        if (this$caixaRealizarSangria == null ? other$caixaRealizarSangria != null
                : !this$caixaRealizarSangria.equals(other$caixaRealizarSangria)) {
            return false;
        }
        final Object this$caixaRealizarSuprimento = this.getCaixaRealizarSuprimento();
        final Object other$caixaRealizarSuprimento = other.getCaixaRealizarSuprimento();
        if (this$caixaRealizarSuprimento == null ? other$caixaRealizarSuprimento != null
                : !this$caixaRealizarSuprimento.equals(other$caixaRealizarSuprimento)) {
            return false;
        }
        final Object this$caixaCancelarUtilmaVenda = this.getCaixaCancelarUtilmaVenda();
        final Object other$caixaCancelarUtilmaVenda = other.getCaixaCancelarUtilmaVenda();
        if (this$caixaCancelarUtilmaVenda == null ? other$caixaCancelarUtilmaVenda != null
                : !this$caixaCancelarUtilmaVenda.equals(other$caixaCancelarUtilmaVenda)) {
            return false;
        }
        final Object this$caixaAbrirCaixa = this.getCaixaAbrirCaixa();
        final Object other$caixaAbrirCaixa = other.getCaixaAbrirCaixa();
        if (this$caixaAbrirCaixa == null ? other$caixaAbrirCaixa != null
                : !this$caixaAbrirCaixa.equals(other$caixaAbrirCaixa)) {
            return false;
        }
        final Object this$caixaFecharCaixar = this.getCaixaFecharCaixar();
        final Object other$caixaFecharCaixar = other.getCaixaFecharCaixar();
        if (this$caixaFecharCaixar == null ? other$caixaFecharCaixar != null
                : !this$caixaFecharCaixar.equals(other$caixaFecharCaixar)) {
            return false;
        }
        final Object this$caixaVisualizarCaixa = this.getCaixaVisualizarCaixa();
        final Object other$caixaVisualizarCaixa = other.getCaixaVisualizarCaixa();
        if (this$caixaVisualizarCaixa == null ? other$caixaVisualizarCaixa != null
                : !this$caixaVisualizarCaixa.equals(other$caixaVisualizarCaixa)) {
            return false;
        }
        final Object this$caixaVisualizarContasRecebidas = this.getCaixaVisualizarContasRecebidas();
        final Object other$caixaVisualizarContasRecebidas = other.getCaixaVisualizarContasRecebidas();
        if (this$caixaVisualizarContasRecebidas == null ? other$caixaVisualizarContasRecebidas != null
                : !this$caixaVisualizarContasRecebidas.equals(other$caixaVisualizarContasRecebidas)) {
            return false;
        }
        final Object this$caixaVisualizarSemTotal = this.getCaixaVisualizarSemTotal();
        final Object other$caixaVisualizarSemTotal = other.getCaixaVisualizarSemTotal();
        if (this$caixaVisualizarSemTotal == null ? other$caixaVisualizarSemTotal != null
                : !this$caixaVisualizarSemTotal.equals(other$caixaVisualizarSemTotal)) {
            return false;
        }
        final Object this$caixaTotalizar = this.getCaixaTotalizar();
        final Object other$caixaTotalizar = other.getCaixaTotalizar();
        if (this$caixaTotalizar == null ? other$caixaTotalizar != null
                : !this$caixaTotalizar.equals(other$caixaTotalizar)) {
            return false;
        }
        final Object this$caixaVisualizarRegistroVendas = this.getCaixaVisualizarRegistroVendas();
        final Object other$caixaVisualizarRegistroVendas = other.getCaixaVisualizarRegistroVendas();
        if (this$caixaVisualizarRegistroVendas == null ? other$caixaVisualizarRegistroVendas != null
                : !this$caixaVisualizarRegistroVendas.equals(other$caixaVisualizarRegistroVendas)) {
            return false;
        }
        final Object this$caixaAbrirGaveta = this.getCaixaAbrirGaveta();
        final Object other$caixaAbrirGaveta = other.getCaixaAbrirGaveta();
        if (this$caixaAbrirGaveta == null ? other$caixaAbrirGaveta != null
                : !this$caixaAbrirGaveta.equals(other$caixaAbrirGaveta)) {
            return false;
        }
        final Object this$caixaGerarValeCompra = this.getCaixaGerarValeCompra();
        final Object other$caixaGerarValeCompra = other.getCaixaGerarValeCompra();
        if (this$caixaGerarValeCompra == null ? other$caixaGerarValeCompra != null
                : !this$caixaGerarValeCompra.equals(other$caixaGerarValeCompra)) {
            return false;
        }
        final Object this$caixaSairDoPdv = this.getCaixaSairDoPdv();
        final Object other$caixaSairDoPdv = other.getCaixaSairDoPdv();
        if (this$caixaSairDoPdv == null ? other$caixaSairDoPdv != null
                : !this$caixaSairDoPdv.equals(other$caixaSairDoPdv)) {
            return false;
        }
        final Object this$caixaOcultarValores = this.getCaixaOcultarValores();
        final Object other$caixaOcultarValores = other.getCaixaOcultarValores();
        if (this$caixaOcultarValores == null ? other$caixaOcultarValores != null
                : !this$caixaOcultarValores.equals(other$caixaOcultarValores)) {
            return false;
        }
        final Object this$caixaSolicitarLiberacaoProcessos = this.getCaixaSolicitarLiberacaoProcessos();
        final Object other$caixaSolicitarLiberacaoProcessos = other.getCaixaSolicitarLiberacaoProcessos();
        if (this$caixaSolicitarLiberacaoProcessos == null ? other$caixaSolicitarLiberacaoProcessos != null
                : !this$caixaSolicitarLiberacaoProcessos.equals(other$caixaSolicitarLiberacaoProcessos)) {
            return false;
        }
        final Object this$caixaAbrirSuprimentoSangriaF12 = this.getCaixaAbrirSuprimentoSangriaF12();
        final Object other$caixaAbrirSuprimentoSangriaF12 = other.getCaixaAbrirSuprimentoSangriaF12();
        if (this$caixaAbrirSuprimentoSangriaF12 == null ? other$caixaAbrirSuprimentoSangriaF12 != null
                : !this$caixaAbrirSuprimentoSangriaF12.equals(other$caixaAbrirSuprimentoSangriaF12)) {
            return false;
        }
        final Object this$caixaVisualizarTodos = this.getCaixaVisualizarTodos();
        final Object other$caixaVisualizarTodos = other.getCaixaVisualizarTodos();
        if (this$caixaVisualizarTodos == null ? other$caixaVisualizarTodos != null
                : !this$caixaVisualizarTodos.equals(other$caixaVisualizarTodos)) {
            return false;
        }
        final Object this$caixaRemoverRegistros = this.getCaixaRemoverRegistros();
        final Object other$caixaRemoverRegistros = other.getCaixaRemoverRegistros();
        if (this$caixaRemoverRegistros == null ? other$caixaRemoverRegistros != null
                : !this$caixaRemoverRegistros.equals(other$caixaRemoverRegistros)) {
            return false;
        }
        // Service order permissions.
        final Object this$ordemServicoAlterar = this.getOrdemServicoAlterar();
        final Object other$ordemServicoAlterar = other.getOrdemServicoAlterar();
        if (this$ordemServicoAlterar == null ? other$ordemServicoAlterar != null
                : !this$ordemServicoAlterar.equals(other$ordemServicoAlterar)) {
            return false;
        }
        final Object this$ordemServicoFaturar = this.getOrdemServicoFaturar();
        final Object other$ordemServicoFaturar = other.getOrdemServicoFaturar();
        if (this$ordemServicoFaturar == null ? other$ordemServicoFaturar != null
                : !this$ordemServicoFaturar.equals(other$ordemServicoFaturar)) {
            return false;
        }
        final Object this$ordemServicoCancelar = this.getOrdemServicoCancelar();
        final Object other$ordemServicoCancelar = other.getOrdemServicoCancelar();
        if (this$ordemServicoCancelar == null ? other$ordemServicoCancelar != null
                : !this$ordemServicoCancelar.equals(other$ordemServicoCancelar)) {
            return false;
        }
        final Object this$ordemServicoImprimir = this.getOrdemServicoImprimir();
        final Object other$ordemServicoImprimir = other.getOrdemServicoImprimir();
        if (this$ordemServicoImprimir == null ? other$ordemServicoImprimir != null
                : !this$ordemServicoImprimir.equals(other$ordemServicoImprimir)) {
            return false;
        }
        final Object this$ordemServicoVisualizar = this.getOrdemServicoVisualizar();
        final Object other$ordemServicoVisualizar = other.getOrdemServicoVisualizar();
        if (this$ordemServicoVisualizar == null ? other$ordemServicoVisualizar != null
                : !this$ordemServicoVisualizar.equals(other$ordemServicoVisualizar)) {
            return false;
        }
        final Object this$ordemServicoEnviarPorEmail = this.getOrdemServicoEnviarPorEmail();
        final Object other$ordemServicoEnviarPorEmail = other.getOrdemServicoEnviarPorEmail();
        if (this$ordemServicoEnviarPorEmail == null ? other$ordemServicoEnviarPorEmail != null
                : !this$ordemServicoEnviarPorEmail.equals(other$ordemServicoEnviarPorEmail)) {
            return false;
        }
        final Object this$ordemServicoIncluir = this.getOrdemServicoIncluir();
        final Object other$ordemServicoIncluir = other.getOrdemServicoIncluir();
        if (this$ordemServicoIncluir == null ? other$ordemServicoIncluir != null
                : !this$ordemServicoIncluir.equals(other$ordemServicoIncluir)) {
            return false;
        }
        final Object this$ordemServicoExcluir = this.getOrdemServicoExcluir();
        final Object other$ordemServicoExcluir = other.getOrdemServicoExcluir();
        if (this$ordemServicoExcluir == null ? other$ordemServicoExcluir != null
                : !this$ordemServicoExcluir.equals(other$ordemServicoExcluir)) {
            return false;
        }
        final Object this$ordemServicoFinalizar = this.getOrdemServicoFinalizar();
        final Object other$ordemServicoFinalizar = other.getOrdemServicoFinalizar();
        if (this$ordemServicoFinalizar == null ? other$ordemServicoFinalizar != null
                : !this$ordemServicoFinalizar.equals(other$ordemServicoFinalizar)) {
            return false;
        }
        final Object this$ordemServicoImprimirComCusto = this.getOrdemServicoImprimirComCusto();
        final Object other$ordemServicoImprimirComCusto = other.getOrdemServicoImprimirComCusto();
        if (this$ordemServicoImprimirComCusto == null ? other$ordemServicoImprimirComCusto != null
                : !this$ordemServicoImprimirComCusto.equals(other$ordemServicoImprimirComCusto)) {
            return false;
        }
        // Fiscal document permissions. getFiscalGErarNfeNfceOrcamento is called exactly as
        // declared.
        final Object this$fiscalEmitirNfe = this.getFiscalEmitirNfe();
        final Object other$fiscalEmitirNfe = other.getFiscalEmitirNfe();
        if (this$fiscalEmitirNfe == null ? other$fiscalEmitirNfe != null
                : !this$fiscalEmitirNfe.equals(other$fiscalEmitirNfe)) {
            return false;
        }
        final Object this$fiscalEmitirNfce = this.getFiscalEmitirNfce();
        final Object other$fiscalEmitirNfce = other.getFiscalEmitirNfce();
        if (this$fiscalEmitirNfce == null ? other$fiscalEmitirNfce != null
                : !this$fiscalEmitirNfce.equals(other$fiscalEmitirNfce)) {
            return false;
        }
        final Object this$fiscalEmitirNfse = this.getFiscalEmitirNfse();
        final Object other$fiscalEmitirNfse = other.getFiscalEmitirNfse();
        if (this$fiscalEmitirNfse == null ? other$fiscalEmitirNfse != null
                : !this$fiscalEmitirNfse.equals(other$fiscalEmitirNfse)) {
            return false;
        }
        final Object this$fiscalEmitirCte = this.getFiscalEmitirCte();
        final Object other$fiscalEmitirCte = other.getFiscalEmitirCte();
        if (this$fiscalEmitirCte == null ? other$fiscalEmitirCte != null
                : !this$fiscalEmitirCte.equals(other$fiscalEmitirCte)) {
            return false;
        }
        final Object this$fiscalEmitirMdfe = this.getFiscalEmitirMdfe();
        final Object other$fiscalEmitirMdfe = other.getFiscalEmitirMdfe();
        if (this$fiscalEmitirMdfe == null ? other$fiscalEmitirMdfe != null
                : !this$fiscalEmitirMdfe.equals(other$fiscalEmitirMdfe)) {
            return false;
        }
        final Object this$fiscalGerarSped = this.getFiscalGerarSped();
        final Object other$fiscalGerarSped = other.getFiscalGerarSped();
        if (this$fiscalGerarSped == null ? other$fiscalGerarSped != null
                : !this$fiscalGerarSped.equals(other$fiscalGerarSped)) {
            return false;
        }
        final Object this$fiscalGerarSintegra = this.getFiscalGerarSintegra();
        final Object other$fiscalGerarSintegra = other.getFiscalGerarSintegra();
        if (this$fiscalGerarSintegra == null ? other$fiscalGerarSintegra != null
                : !this$fiscalGerarSintegra.equals(other$fiscalGerarSintegra)) {
            return false;
        }
        final Object this$fiscalImprimir = this.getFiscalImprimir();
        final Object other$fiscalImprimir = other.getFiscalImprimir();
        if (this$fiscalImprimir == null ? other$fiscalImprimir != null
                : !this$fiscalImprimir.equals(other$fiscalImprimir)) {
            return false;
        }
        final Object this$fiscalCancelar = this.getFiscalCancelar();
        final Object other$fiscalCancelar = other.getFiscalCancelar();
        if (this$fiscalCancelar == null ? other$fiscalCancelar != null
                : !this$fiscalCancelar.equals(other$fiscalCancelar)) {
            return false;
        }
        final Object this$fiscalCorrigir = this.getFiscalCorrigir();
        final Object other$fiscalCorrigir = other.getFiscalCorrigir();
        if (this$fiscalCorrigir == null ? other$fiscalCorrigir != null
                : !this$fiscalCorrigir.equals(other$fiscalCorrigir)) {
            return false;
        }
        final Object this$fiscalExcluir = this.getFiscalExcluir();
        final Object other$fiscalExcluir = other.getFiscalExcluir();
        if (this$fiscalExcluir == null ? other$fiscalExcluir != null : !this$fiscalExcluir.equals(other$fiscalExcluir)) {
            return false;
        }
        final Object this$fiscalAlterar = this.getFiscalAlterar();
        final Object other$fiscalAlterar = other.getFiscalAlterar();
        if (this$fiscalAlterar == null ? other$fiscalAlterar != null : !this$fiscalAlterar.equals(other$fiscalAlterar)) {
            return false;
        }
        final Object this$fiscalVisualizarTotalEmitidoDiaNfeNfce = this.getFiscalVisualizarTotalEmitidoDiaNfeNfce();
        final Object other$fiscalVisualizarTotalEmitidoDiaNfeNfce = other.getFiscalVisualizarTotalEmitidoDiaNfeNfce();
        if (this$fiscalVisualizarTotalEmitidoDiaNfeNfce == null ? other$fiscalVisualizarTotalEmitidoDiaNfeNfce != null
                : !this$fiscalVisualizarTotalEmitidoDiaNfeNfce.equals(other$fiscalVisualizarTotalEmitidoDiaNfeNfce)) {
            return false;
        }
        final Object this$fiscalGErarNfeNfceOrcamento = this.getFiscalGErarNfeNfceOrcamento();
        final Object other$fiscalGErarNfeNfceOrcamento = other.getFiscalGErarNfeNfceOrcamento();
        if (this$fiscalGErarNfeNfceOrcamento == null ? other$fiscalGErarNfeNfceOrcamento != null
                : !this$fiscalGErarNfeNfceOrcamento.equals(other$fiscalGErarNfeNfceOrcamento)) {
            return false;
        }
        // Financial permissions.
        final Object this$financeiroReceber = this.getFinanceiroReceber();
        final Object other$financeiroReceber = other.getFinanceiroReceber();
        if (this$financeiroReceber == null ? other$financeiroReceber != null
                : !this$financeiroReceber.equals(other$financeiroReceber)) {
            return false;
        }
        final Object this$financeiroPagar = this.getFinanceiroPagar();
        final Object other$financeiroPagar = other.getFinanceiroPagar();
        if (this$financeiroPagar == null ? other$financeiroPagar != null
                : !this$financeiroPagar.equals(other$financeiroPagar)) {
            return false;
        }
        final Object this$financeiroConsultar = this.getFinanceiroConsultar();
        final Object other$financeiroConsultar = other.getFinanceiroConsultar();
        if (this$financeiroConsultar == null ? other$financeiroConsultar != null
                : !this$financeiroConsultar.equals(other$financeiroConsultar)) {
            return false;
        }
        final Object this$financeiroIncluir = this.getFinanceiroIncluir();
        final Object other$financeiroIncluir = other.getFinanceiroIncluir();
        if (this$financeiroIncluir == null ? other$financeiroIncluir != null
                : !this$financeiroIncluir.equals(other$financeiroIncluir)) {
            return false;
        }
        final Object this$financeiroCancelar = this.getFinanceiroCancelar();
        final Object other$financeiroCancelar = other.getFinanceiroCancelar();
        if (this$financeiroCancelar == null ? other$financeiroCancelar != null
                : !this$financeiroCancelar.equals(other$financeiroCancelar)) {
            return false;
        }
        final Object this$financeiroRemover = this.getFinanceiroRemover();
        final Object other$financeiroRemover = other.getFinanceiroRemover();
        if (this$financeiroRemover == null ? other$financeiroRemover != null
                : !this$financeiroRemover.equals(other$financeiroRemover)) {
            return false;
        }
        final Object this$financeiroAplicarDescontoReceber = this.getFinanceiroAplicarDescontoReceber();
        final Object other$financeiroAplicarDescontoReceber = other.getFinanceiroAplicarDescontoReceber();
        if (this$financeiroAplicarDescontoReceber == null ? other$financeiroAplicarDescontoReceber != null
                : !this$financeiroAplicarDescontoReceber.equals(other$financeiroAplicarDescontoReceber)) {
            return false;
        }
        final Object this$financeiroEstornarRecebimento = this.getFinanceiroEstornarRecebimento();
        final Object other$financeiroEstornarRecebimento = other.getFinanceiroEstornarRecebimento();
        if (this$financeiroEstornarRecebimento == null ? other$financeiroEstornarRecebimento != null
                : !this$financeiroEstornarRecebimento.equals(other$financeiroEstornarRecebimento)) {
            return false;
        }
        final Object this$financeiroAlterarValorContaPendente = this.getFinanceiroAlterarValorContaPendente();
        final Object other$financeiroAlterarValorContaPendente = other.getFinanceiroAlterarValorContaPendente();
        if (this$financeiroAlterarValorContaPendente == null ? other$financeiroAlterarValorContaPendente != null
                : !this$financeiroAlterarValorContaPendente.equals(other$financeiroAlterarValorContaPendente)) {
            return false;
        }
        final Object this$financeiroAlterarVencimentoContaPendente = this.getFinanceiroAlterarVencimentoContaPendente();
        final Object other$financeiroAlterarVencimentoContaPendente = other.getFinanceiroAlterarVencimentoContaPendente();
        if (this$financeiroAlterarVencimentoContaPendente == null
                ? other$financeiroAlterarVencimentoContaPendente != null
                : !this$financeiroAlterarVencimentoContaPendente.equals(other$financeiroAlterarVencimentoContaPendente)) {
            return false;
        }
        final Object this$financeiroDesfazerCancelamentoDeContaReceber = this.getFinanceiroDesfazerCancelamentoDeContaReceber();
        final Object other$financeiroDesfazerCancelamentoDeContaReceber = other.getFinanceiroDesfazerCancelamentoDeContaReceber();
        if (this$financeiroDesfazerCancelamentoDeContaReceber == null
                ? other$financeiroDesfazerCancelamentoDeContaReceber != null
                : !this$financeiroDesfazerCancelamentoDeContaReceber.equals(other$financeiroDesfazerCancelamentoDeContaReceber)) {
            return false;
        }
        // Boleto permissions.
        final Object this$boletoVisualizar = this.getBoletoVisualizar();
        final Object other$boletoVisualizar = other.getBoletoVisualizar();
        if (this$boletoVisualizar == null ? other$boletoVisualizar != null
                : !this$boletoVisualizar.equals(other$boletoVisualizar)) {
            return false;
        }
        final Object this$boletoGerarRemessa = this.getBoletoGerarRemessa();
        final Object other$boletoGerarRemessa = other.getBoletoGerarRemessa();
        if (this$boletoGerarRemessa == null ? other$boletoGerarRemessa != null
                : !this$boletoGerarRemessa.equals(other$boletoGerarRemessa)) {
            return false;
        }
        final Object this$boletoImportarRetorno = this.getBoletoImportarRetorno();
        final Object other$boletoImportarRetorno = other.getBoletoImportarRetorno();
        if (this$boletoImportarRetorno == null ? other$boletoImportarRetorno != null
                : !this$boletoImportarRetorno.equals(other$boletoImportarRetorno)) {
            return false;
        }
        final Object this$boletoAlterar = this.getBoletoAlterar();
        final Object other$boletoAlterar = other.getBoletoAlterar();
        if (this$boletoAlterar == null ? other$boletoAlterar != null : !this$boletoAlterar.equals(other$boletoAlterar)) {
            return false;
        }
        final Object this$boletoCancelarBaixar = this.getBoletoCancelarBaixar();
        final Object other$boletoCancelarBaixar = other.getBoletoCancelarBaixar();
        if (this$boletoCancelarBaixar == null ? other$boletoCancelarBaixar != null
                : !this$boletoCancelarBaixar.equals(other$boletoCancelarBaixar)) {
            return false;
        }
        final Object this$boletoIncluir = this.getBoletoIncluir();
        final Object other$boletoIncluir = other.getBoletoIncluir();
        if (this$boletoIncluir == null ? other$boletoIncluir != null : !this$boletoIncluir.equals(other$boletoIncluir)) {
            return false;
        }
        final Object this$boletoRemover = this.getBoletoRemover();
        final Object other$boletoRemover = other.getBoletoRemover();
        if (this$boletoRemover == null ? other$boletoRemover != null : !this$boletoRemover.equals(other$boletoRemover)) {
            return false;
        }
        final Object this$boletoFiltrar = this.getBoletoFiltrar();
        final Object other$boletoFiltrar = other.getBoletoFiltrar();
        if (this$boletoFiltrar == null ? other$boletoFiltrar != null : !this$boletoFiltrar.equals(other$boletoFiltrar)) {
            return false;
        }
        final Object this$boletoImprimir = this.getBoletoImprimir();
        final Object other$boletoImprimir = other.getBoletoImprimir();
        if (this$boletoImprimir == null ? other$boletoImprimir != null
                : !this$boletoImprimir.equals(other$boletoImprimir)) {
            return false;
        }
        final Object this$boletoEnviarPorEmail = this.getBoletoEnviarPorEmail();
        final Object other$boletoEnviarPorEmail = other.getBoletoEnviarPorEmail();
        if (this$boletoEnviarPorEmail == null ? other$boletoEnviarPorEmail != null
                : !this$boletoEnviarPorEmail.equals(other$boletoEnviarPorEmail)) {
            return false;
        }
        final Object this$boletoProcessarRetorno = this.getBoletoProcessarRetorno();
        final Object other$boletoProcessarRetorno = other.getBoletoProcessarRetorno();
        if (this$boletoProcessarRetorno == null ? other$boletoProcessarRetorno != null
                : !this$boletoProcessarRetorno.equals(other$boletoProcessarRetorno)) {
            return false;
        }
        final Object this$boletoTotalizar = this.getBoletoTotalizar();
        final Object other$boletoTotalizar = other.getBoletoTotalizar();
        if (this$boletoTotalizar == null ? other$boletoTotalizar != null
                : !this$boletoTotalizar.equals(other$boletoTotalizar)) {
            return false;
        }
        // Collection permissions. getCobrancaVisualiar is called exactly as declared.
        final Object this$cobrancaVisualiar = this.getCobrancaVisualiar();
        final Object other$cobrancaVisualiar = other.getCobrancaVisualiar();
        if (this$cobrancaVisualiar == null ? other$cobrancaVisualiar != null
                : !this$cobrancaVisualiar.equals(other$cobrancaVisualiar)) {
            return false;
        }
        final Object this$cobrancaAlterar = this.getCobrancaAlterar();
        final Object other$cobrancaAlterar = other.getCobrancaAlterar();
        if (this$cobrancaAlterar == null ? other$cobrancaAlterar != null
                : !this$cobrancaAlterar.equals(other$cobrancaAlterar)) {
            return false;
        }
        final Object this$cobrancaCancelarBaixar = this.getCobrancaCancelarBaixar();
        final Object other$cobrancaCancelarBaixar = other.getCobrancaCancelarBaixar();
        if (this$cobrancaCancelarBaixar == null ? other$cobrancaCancelarBaixar != null
                : !this$cobrancaCancelarBaixar.equals(other$cobrancaCancelarBaixar)) {
            return false;
        }
        final Object this$cobrancaIncluir = this.getCobrancaIncluir();
        final Object other$cobrancaIncluir = other.getCobrancaIncluir();
        if (this$cobrancaIncluir == null ? other$cobrancaIncluir != null
                : !this$cobrancaIncluir.equals(other$cobrancaIncluir)) {
            return false;
        }
        final Object this$cobrancaRemover = this.getCobrancaRemover();
        final Object other$cobrancaRemover = other.getCobrancaRemover();
        if (this$cobrancaRemover == null ? other$cobrancaRemover != null
                : !this$cobrancaRemover.equals(other$cobrancaRemover)) {
            return false;
        }
        final Object this$cobrancaFiltrar = this.getCobrancaFiltrar();
        final Object other$cobrancaFiltrar = other.getCobrancaFiltrar();
        if (this$cobrancaFiltrar == null ? other$cobrancaFiltrar != null
                : !this$cobrancaFiltrar.equals(other$cobrancaFiltrar)) {
            return false;
        }
        final Object this$cobrancaImprimir = this.getCobrancaImprimir();
        final Object other$cobrancaImprimir = other.getCobrancaImprimir();
        if (this$cobrancaImprimir == null ? other$cobrancaImprimir != null
                : !this$cobrancaImprimir.equals(other$cobrancaImprimir)) {
            return false;
        }
        final Object this$cobrancaTotalizar = this.getCobrancaTotalizar();
        final Object other$cobrancaTotalizar = other.getCobrancaTotalizar();
        if (this$cobrancaTotalizar == null ? other$cobrancaTotalizar != null
                : !this$cobrancaTotalizar.equals(other$cobrancaTotalizar)) {
            return false;
        }
        // Settings that fall outside the permission groups above. They take part in equality like
        // every other property.
        final Object this$vendaPdvBalanceiro = this.getVendaPdvBalanceiro();
        final Object other$vendaPdvBalanceiro = other.getVendaPdvBalanceiro();
        if (this$vendaPdvBalanceiro == null ? other$vendaPdvBalanceiro != null
                : !this$vendaPdvBalanceiro.equals(other$vendaPdvBalanceiro)) {
            return false;
        }
        final Object this$vendaPdvBalanceiroComandaAntes = this.getVendaPdvBalanceiroComandaAntes();
        final Object other$vendaPdvBalanceiroComandaAntes = other.getVendaPdvBalanceiroComandaAntes();
        if (this$vendaPdvBalanceiroComandaAntes == null ? other$vendaPdvBalanceiroComandaAntes != null
                : !this$vendaPdvBalanceiroComandaAntes.equals(other$vendaPdvBalanceiroComandaAntes)) {
            return false;
        }
        final Object this$cadastroProdutoSimplificado = this.getCadastroProdutoSimplificado();
        final Object other$cadastroProdutoSimplificado = other.getCadastroProdutoSimplificado();
        if (this$cadastroProdutoSimplificado == null ? other$cadastroProdutoSimplificado != null
                : !this$cadastroProdutoSimplificado.equals(other$cadastroProdutoSimplificado)) {
            return false;
        }
        // The creation and change timestamps are part of equality. An in-memory copy whose
        // dataAlteracao differs from a freshly loaded copy of the same row is unequal, even if
        // every permission matches.
        final Object this$dataCriacao = this.getDataCriacao();
        final Object other$dataCriacao = other.getDataCriacao();
        if (this$dataCriacao == null ? other$dataCriacao != null : !this$dataCriacao.equals(other$dataCriacao)) {
            return false;
        }
        final Object this$dataAlteracao = this.getDataAlteracao();
        final Object other$dataAlteracao = other.getDataAlteracao();
        if (this$dataAlteracao == null ? other$dataAlteracao != null : !this$dataAlteracao.equals(other$dataAlteracao)) {
            return false;
        }
        // Notification settings. getNotigicarContaReceberVencida is called exactly as declared.
        final Object this$notificarDiasSemVenda = this.getNotificarDiasSemVenda();
        final Object other$notificarDiasSemVenda = other.getNotificarDiasSemVenda();
        if (this$notificarDiasSemVenda == null ? other$notificarDiasSemVenda != null
                : !this$notificarDiasSemVenda.equals(other$notificarDiasSemVenda)) {
            return false;
        }
        final Object this$notificarDiasSemNFe = this.getNotificarDiasSemNFe();
        final Object other$notificarDiasSemNFe = other.getNotificarDiasSemNFe();
        if (this$notificarDiasSemNFe == null ? other$notificarDiasSemNFe != null
                : !this$notificarDiasSemNFe.equals(other$notificarDiasSemNFe)) {
            return false;
        }
        final Object this$notificarEstoqueZerado = this.getNotificarEstoqueZerado();
        final Object other$notificarEstoqueZerado = other.getNotificarEstoqueZerado();
        if (this$notificarEstoqueZerado == null ? other$notificarEstoqueZerado != null
                : !this$notificarEstoqueZerado.equals(other$notificarEstoqueZerado)) {
            return false;
        }
        final Object this$notificarEstoqueNegativo = this.getNotificarEstoqueNegativo();
        final Object other$notificarEstoqueNegativo = other.getNotificarEstoqueNegativo();
        if (this$notificarEstoqueNegativo == null ? other$notificarEstoqueNegativo != null
                : !this$notificarEstoqueNegativo.equals(other$notificarEstoqueNegativo)) {
            return false;
        }
        final Object this$notigicarContaReceberVencida = this.getNotigicarContaReceberVencida();
        final Object other$notigicarContaReceberVencida = other.getNotigicarContaReceberVencida();
        if (this$notigicarContaReceberVencida == null ? other$notigicarContaReceberVencida != null
                : !this$notigicarContaReceberVencida.equals(other$notigicarContaReceberVencida)) {
            return false;
        }
        final Object this$notificarContaPagarVencida = this.getNotificarContaPagarVencida();
        final Object other$notificarContaPagarVencida = other.getNotificarContaPagarVencida();
        if (this$notificarContaPagarVencida == null ? other$notificarContaPagarVencida != null
                : !this$notificarContaPagarVencida.equals(other$notificarContaPagarVencida)) {
            return false;
        }
        // Authorization settings. These are the last comparisons, so equal objects always get this
        // far.
        final Object this$liberarTodasOperacao = this.getLiberarTodasOperacao();
        final Object other$liberarTodasOperacao = other.getLiberarTodasOperacao();
        if (this$liberarTodasOperacao == null ? other$liberarTodasOperacao != null
                : !this$liberarTodasOperacao.equals(other$liberarTodasOperacao)) {
            return false;
        }
        final Object this$liberarOperacaoDesconto = this.getLiberarOperacaoDesconto();
        final Object other$liberarOperacaoDesconto = other.getLiberarOperacaoDesconto();
        if (this$liberarOperacaoDesconto == null ? other$liberarOperacaoDesconto != null
                : !this$liberarOperacaoDesconto.equals(other$liberarOperacaoDesconto)) {
            return false;
        }
        final Object this$liberarOperacaoCadastro = this.getLiberarOperacaoCadastro();
        final Object other$liberarOperacaoCadastro = other.getLiberarOperacaoCadastro();
        if (this$liberarOperacaoCadastro == null ? other$liberarOperacaoCadastro != null
                : !this$liberarOperacaoCadastro.equals(other$liberarOperacaoCadastro)) {
            return false;
        }
        final Object this$liberarOperacaoTipoPagamento = this.getLiberarOperacaoTipoPagamento();
        final Object other$liberarOperacaoTipoPagamento = other.getLiberarOperacaoTipoPagamento();
        if (this$liberarOperacaoTipoPagamento == null ? other$liberarOperacaoTipoPagamento != null
                : !this$liberarOperacaoTipoPagamento.equals(other$liberarOperacaoTipoPagamento)) {
            return false;
        }
        final Object this$liberarOperacaoCancelamento = this.getLiberarOperacaoCancelamento();
        final Object other$liberarOperacaoCancelamento = other.getLiberarOperacaoCancelamento();
        if (this$liberarOperacaoCancelamento == null ? other$liberarOperacaoCancelamento != null
                : !this$liberarOperacaoCancelamento.equals(other$liberarOperacaoCancelamento)) {
            return false;
        }
        final Object this$liberarOperacaoEditarOrcamento = this.getLiberarOperacaoEditarOrcamento();
        final Object other$liberarOperacaoEditarOrcamento = other.getLiberarOperacaoEditarOrcamento();
        if (this$liberarOperacaoEditarOrcamento == null ? other$liberarOperacaoEditarOrcamento != null
                : !this$liberarOperacaoEditarOrcamento.equals(other$liberarOperacaoEditarOrcamento)) {
            return false;
        }
        // Reached only when id, empresa and every property above match, or are null on both sides.
        return true;
    }

    /**
     * Hook used by equals at the reverse check. A subclass that adds state to equality should
     * override this to accept only its own type, or equality with base instances stops being
     * symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof UsuarioGrupo;
    }
}
