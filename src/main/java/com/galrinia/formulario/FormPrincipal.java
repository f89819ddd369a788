/*
 * Builds and runs the application's main window: a maximized frame with a toolbar of shortcut
 * buttons, a menu bar, a status bar and a central dashboard. It also holds many public static
 * fields that the other screens read and write as shared session state: company configuration,
 * logged-in user, open register, workstation and fiscal settings. The constructor loads the
 * company configuration, sets the default locale, font and option-pane texts, and builds every
 * menu in initComponents and adicionarTelas. It then hides the bars until verificaNivelUsuario is
 * called after login; that method shows them and trims them by the user group's flags in
 * validarMenuBotoes. Almost every handler stores a singleton screen in janela and passes it to
 * ChamarDialog, while the sales paths (abrirPdv, chamarPontoDeVenda, chamarPreVenda) first check
 * the register and any pending TEF transactions. Closing goes through confirmation and an optional
 * exit backup before the process ends.
 */
package com.galrinia.formulario;

import com.galrinia.formulario.cadastro.FormCadastroProdutoImposto;
import com.galrinia.formulario.estoque.FormRecebimentoProdutoPrecificacao;
import com.galrinia.helpers.cadastro.BuscarMensagemRespondida;
import com.galrinia.integracao.dominio.services.DominioAPIConfirmarCliente;
import com.galrinia.integracao.checkapp.CheckAppUtil;
import com.galrinia.formulario.relatorio.compras.FormRelatorioProdutosCompradosPorFornecedor;
import com.galrinia.formulario.relatorio.FormRelatorioCompraDeMercadorias;
import com.galrinia.formulario.relatorio.FormRelatorioComprasPorFornecedorData;
import com.galrinia.formulario.relatorio.financeiro.FormRelatorioContasPagarPorFornecedor;
import com.galrinia.formulario.relatorio.FormRelatorioQuantidadeProdutoVendido;
import com.galrinia.formulario.relatorio.FormRelatorioExtratoFinanceiro;
import com.galrinia.formulario.relatorio.financeiro.FormRelatorioContasReceberClienteData;
import com.galrinia.formulario.relatorio.financeiro.FormRelatorioContasReceberClienteDataEstado;
import com.galrinia.formulario.relatorio.financeiro.FormRelatorioContasReceberClienteDataRecebimento;
import com.galrinia.formulario.relatorio.FormRelatorioExtratoDeOS;
import com.galrinia.formulario.relatorio.FormRelatorioVendaOrcamentoProposta;
import com.galrinia.formulario.relatorio.FormRelatorioClientePorCidade;
import com.galrinia.formulario.relatorio.financeiro.pagar.FormRelatorioContaPagarAgrupadaPorFornecedorFiltradoFornecedorDataEstado;
import com.galrinia.formulario.relatorio.financeiro.receber.FormRelatorioContaReceberAgrupadaPorClienteFiltradoClienteDataEstado;
import com.galrinia.formulario.relatorio.grafico.venda.FormGraficoProdutoVendidoMensalPorAnoBarra;
import com.galrinia.formulario.relatorio.grafico.venda.FormGraficoProdutoVendidoMensalPorAnoLinha;
import com.galrinia.formulario.relatorio.grafico.venda.FormGraficoVendasPorTipoDePagamentoMensalPorAnoLinha;
import com.galrinia.formulario.relatorio.venda.FormRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData;
import com.galrinia.formulario.relatorio.venda.FormRelatorioRegistroMovimentacaoVendaProdutoPorData;
import com.galrinia.formulario.relatorio.venda.FormRelatorioVendaAgrupadaPorClienteFiltradoClienteDataEstado;
import com.galrinia.formulario.relatorio.venda.FormRelatorioVendasPorClientePorData;
import com.galrinia.formulario.cadastro.FormCadastroCobranca;
import com.galrinia.formulario.cadastro.FormCadastroContratoCobranca;
import com.galrinia.formulario.cadastro.FormCadastroProdutoVeiculo;
import com.galrinia.formulario.cadastro.historico.FormHistorioCliente;
import com.galrinia.formulario.cadastro.FormCadastroReservaMesa;
import com.galrinia.formulario.estoque.FormProdutoGerarBannerEnviarPorEmail;
import com.galrinia.formulario.fiscal.sintegra.FormGerarSintegra;
import com.galrinia.formulario.cadastro.FormCadastroContatoZapi;
import com.galrinia.dto.venda.VendaPendenteTEF;
import com.galrinia.formulario.cadastro.FormCadastroEmpresa;
import com.galrinia.formulario.cadastro.FormCadastroEstacaoDeTrabalho;
import com.galrinia.formulario.cadastro.FormCadastroFornecedor;
import com.galrinia.formulario.cadastro.FormCadastroMesas;
import com.galrinia.formulario.cadastro.FormCadastroProdutoAdicional;
import com.galrinia.formulario.cadastro.FormCadastroProdutoAdicionalGrupo;
import com.galrinia.formulario.cadastro.FormCadastroProdutoCategoria;
import com.galrinia.formulario.cadastro.FormCadastroProdutoMarca;
import com.galrinia.formulario.cadastro.FormCadastroTefEstacaoTrabalho;
import com.galrinia.formulario.cadastro.FormCadastroUsuario;
import com.galrinia.formulario.cadastro.FormCadastroVendedor;
import com.galrinia.formulario.cadastro.FormCadastroPonteiro;
import com.galrinia.formulario.cadastro.cliente.FormCadastroCliente;
import com.galrinia.formulario.cadastro.produto.FormCadastroProduto;
import com.galrinia.formulario.cadastro.tipopagamento.FormCadastroFormaPagamento;
import com.galrinia.formulario.cadastro.tipopagamento.FormCadastroTipoPagamento;
import com.galrinia.formulario.cadastro.transportadora.FormCadastroTransportadora;
import com.galrinia.dto.cosmo.ProdutoCosmo;
import com.galrinia.formulario.componente.FormPanelDashboard;
import com.galrinia.formulario.componente.gui.FormPanelCentral;
import com.galrinia.formulario.configuracao.FormCadastroConfiguracaoEmpresa;
import com.galrinia.formulario.configuracao.FormCadastroEstacaoDeTrabalhoConfiguracaoNFCe;
import com.galrinia.formulario.configuracao.FormConfiguraPDV;
import com.galrinia.formulario.configuracao.FormConfiguracaoOsTitulos;
import com.galrinia.formulario.configuracao.FormConfiguracaoPdvGourmet;
import com.galrinia.formulario.configuracao.FormNfeConfiguracao;
import com.galrinia.formulario.estoque.FormEstoqueProdutos;
import com.galrinia.formulario.estoque.FormRecebimentoProduto;
import com.galrinia.formulario.estoque.etiqueta.FormImpressaoEtiqueta;
import com.galrinia.formulario.estoque.etiqueta.FormImpressaoEtiquetaProduto_80_25;
import com.galrinia.formulario.financeiro.FormAbrirCaixaFormal;
import com.galrinia.formulario.financeiro.FormCaixaFormal;
import com.galrinia.formulario.financeiro.FormContaPagar;
import com.galrinia.formulario.financeiro.FormContasReceber;
import com.galrinia.formulario.financeiro.FormGerenciadorCaixa;
import com.galrinia.formulario.financeiro.FormListaTransacoesTEF;
import com.galrinia.formulario.fiscal.nfe.v2.FormEmissorDeNFe;
import com.galrinia.formulario.fiscal.nfe.v2.inutilizacao.FormNFCeInutilizadas;
import com.galrinia.formulario.grafico.FormGraficoVendas;
import com.galrinia.formulario.importacao.FormGerenciamentoDeImportacao;
import com.galrinia.formulario.importacao.FormImportacaoCliente;
import com.galrinia.formulario.importacao.FormImportacaoContaPagar;
import com.galrinia.formulario.importacao.FormImportacaoContaReceber;
import com.galrinia.formulario.importacao.FormImportacaoFornecedor;
import com.galrinia.formulario.importacao.FormImportacaoProduto;
import com.galrinia.formulario.importacao.FormImportacaoProdutoCategoria;
import com.galrinia.formulario.importacao.FormImportacaoProdutoLocalizacao;
import com.galrinia.formulario.importacao.FormImportacaoProdutoMarca;
import com.galrinia.formulario.importacao.FormImportarDFe;
import com.galrinia.formulario.integracao.acbr.acbrlibbalanca.FormConfigurarBalancaACBrLib;
import com.galrinia.formulario.integracao.acbr.acbrlibpos.FormConfiguraACBrLibPos;
import com.galrinia.formulario.integracao.acbr.acbrnfe.FormConfiguraACBrLibNFe;
import com.galrinia.formulario.integracao.sitef.FormReceberValorAvulsoTEF;
import com.galrinia.formulario.integracao.smartxml.FormConfiguracaoSmartXml;
import com.galrinia.formulario.ordemservico.FormCadastroOsEquipamento;
import com.galrinia.formulario.ordemservico.FormCadastroOsMarca;
import com.galrinia.formulario.ordemservico.FormCadastroOsModelo;
import com.galrinia.formulario.ordemservico.FormOrdemServico;
import com.galrinia.formulario.ordemservico.FormPrismaOrdemServico;
import com.galrinia.formulario.pontodevenda.gourmet.FormGourmet;
import com.galrinia.formulario.relatorio.FormRelatorioDeVendas;
import com.galrinia.formulario.relatorio.grafico.FormGraficoComissaoVendedores;
import com.galrinia.formulario.relatorio.grafico.FormGraficoVendaMensalPorTipoPagamento;
import com.galrinia.formulario.relatorio.grafico.venda.FormGraficoVendasPorTipoPagamentoPorData;
import com.galrinia.formulario.relatorio.FormRelatorioProdutosVendidosLucroPorData;
import com.galrinia.formulario.relatorio.produto.FormCurvaABC;
import com.galrinia.formulario.relatorio.venda.v2.FormRelatorioComissao;
import com.galrinia.formulario.relatorio.venda.v2.FormRelatorioItensVendidos;
import com.galrinia.formulario.util.FormExportarParaBalanca;
import com.galrinia.formulario.util.FormRegistro;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.formulario.util.FrmStatusProgress;
import com.galrinia.formulario.util.PopMessage;
import com.galrinia.formulario.util.FormDashboard;
import com.galrinia.graficos.GraficoEstoquePostoTanque;
import com.galrinia.graficos.GraficoLucroVendasVersusDespesasFixas;
import com.galrinia.graficos.GraficoMetaDeVendasCronometro;
import com.galrinia.graficos.GraficoTicketMedioPorMes;
import com.galrinia.graficos.GraficoValorMensalVendaVersusMeta;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.formulario.venda.FormVendasRealizadas;
import com.galrinia.formulario.venda.tef.FormListaVendasPendentesTEF;
import com.galrinia.helpers.financeiro.caixa.RetornaCaixaDaEstacao;
import com.galrinia.helpers.financeiro.caixa.VerificaCaixaAberto;
import com.galrinia.helpers.boleto.acbr.BoletoACBrBuscarConfiguracao;
import com.galrinia.helpers.cte.ConfiguracaoCteEmpresaUtil;
import com.galrinia.helpers.mfde.ConfiguracaoMdfeEmpresaUtil;
import com.galrinia.helpers.nfe.ConfiguracaoNFeEmpresaUtil;
import com.galrinia.helpers.nfse.ConfiguracaoNfseEmpresaUtil;
import com.galrinia.helpers.nfe.ConsultaStatusServicoNFe;
import com.galrinia.helpers.produto.ExportarBalancaToledo;
import com.galrinia.helpers.relatorio.MontarRelatoriosExcel;
import com.galrinia.helpers.relatorio.MontarRelatoriosPersonalizado;
import com.galrinia.helpers.servidor.CadastrarEstadaoDeTrabalho;
import com.galrinia.helpers.tef.RetornaTefEstacaoTrabalho;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.integracao.atualizador.VerificaVersaoERP;
import com.galrinia.integracao.ibpt.ImportarTabelaIBPT;
import com.galrinia.integracao.tef.sitef.service.TefUtil;
import com.galrinia.integracao.tef.sitef.tef.CancelaTransacaoPendente;
import com.galrinia.interfaces.IImpressora;
import com.galrinia.interfaces.TelaComCaixa;
import com.galrinia.modelo.BoletoACBr;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.ConfiguracaoBancoDeDados;
import com.galrinia.modelo.CteConfiguracao;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.EmpresaConfiguracao;
import com.galrinia.modelo.EstacaoDeTrabalho;
import com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoCte;
import com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoMdfe;
import com.galrinia.modelo.EstacaoDeTrabalhoConfiguracaoNFCe;
import com.galrinia.modelo.LiberacaoOperacao;
import com.galrinia.modelo.MdfeConfiguracao;
import com.galrinia.modelo.NfseConfiguracao;
import com.galrinia.modelo.NotaFiscalConfiguracaoCertificado;
import com.galrinia.modelo.ParametroSistema;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.TefEstacaoTrabalho;
import com.galrinia.modelo.Usuario;
import com.galrinia.modelo.UsuarioGrupo;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.estoque.RelatorioDeEstoque;
import com.galrinia.repositorio.EmpresaConfiguracaoRepository;
import com.galrinia.util.AbrirArquivos;
import com.galrinia.util.AlteraFonteComponentes;
import com.galrinia.util.BackupBancoDeDadosPostgreSQL;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.EthernetUtil;
import com.galrinia.util.IconeBarraWindows;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;
import com.galrinia.formulario.cadastro.FormAssinaturaCliente;
import com.galrinia.formulario.cadastro.FormAtualizarPrecoVendaProdutoPorcentagem;
import com.galrinia.formulario.cadastro.FormCadastroAgenteVenda;
import com.galrinia.formulario.cadastro.FormCadastroAnp;
import com.galrinia.formulario.cadastro.FormCadastroAutorizadoDownloadFiscal;
import com.galrinia.formulario.cadastro.FormCadastroCEST;
import com.galrinia.formulario.cadastro.FormCadastroCFOP;
import com.galrinia.formulario.cadastro.FormCadastroCNAE;
import com.galrinia.formulario.cadastro.FormCadastroCOFINS;
import com.galrinia.formulario.cadastro.FormCadastroCaixaEmail;
import com.galrinia.formulario.cadastro.FormCadastroCarteira;
import com.galrinia.formulario.cadastro.FormCadastroContaBancaria;
import com.galrinia.formulario.cadastro.FormCadastroCfopGrupo;
import com.galrinia.formulario.cadastro.FormCadastroCidade;
import com.galrinia.formulario.cadastro.FormCadastroClienteGrupo;
import com.galrinia.formulario.cadastro.FormCadastroContaPagarMaterialAplicacao;
import com.galrinia.formulario.cadastro.FormCadastroCotacaoGramaOuro;
import com.galrinia.formulario.cadastro.FormCadastroEstadoUF;
import com.galrinia.formulario.cadastro.FormCadastroGradeEstoque;
import com.galrinia.formulario.cadastro.FormCadastroICMS;
import com.galrinia.formulario.cadastro.FormCadastroIPI;
import com.galrinia.formulario.cadastro.FormCadastroMensagem;
import com.galrinia.formulario.cadastro.FormCadastroMoeda;
import com.galrinia.formulario.cadastro.FormCadastroMotorista;
import com.galrinia.formulario.cadastro.FormCadastroNCM;
import com.galrinia.formulario.cadastro.FormCadastroOrdemServicoTabelaServico;
import com.galrinia.formulario.cadastro.FormCadastroOrigemProduto;
import com.galrinia.formulario.cadastro.FormCadastroPIS;
import com.galrinia.formulario.cadastro.FormCadastroPostoTanque;
import com.galrinia.formulario.cadastro.FormCadastroProdutoDepartamento;
import com.galrinia.formulario.cadastro.FormCadastroProdutoPromocao;
import com.galrinia.formulario.cadastro.FormCadastroProdutoRecebimentoProduto;
import com.galrinia.formulario.cadastro.FormCadastroProdutoTabelaDePreco;
import com.galrinia.formulario.cadastro.FormCadastroProdutoUnidade;
import com.galrinia.formulario.cadastro.FormCadastroPromocaoSemanal;
import com.galrinia.formulario.cadastro.FormCadastroRelatorioPersonalizado;
import com.galrinia.formulario.cadastro.FormCadastroRelatorioSQL;
import com.galrinia.formulario.cadastro.FormCadastroTamanho;
import com.galrinia.formulario.cadastro.FormCadastroVendaEntregador;
import com.galrinia.formulario.cadastro.FormCadastroVinculaProdutoEmPromocaoSemanal;
import com.galrinia.formulario.cadastro.FormConfirmaHistorioClienteBobinaA4;
import com.galrinia.formulario.cadastro.FormCreditarValorCliente;
import com.galrinia.formulario.cadastro.FormDiminuirEstoqueProduto;
import com.galrinia.formulario.cadastro.FormFiltrarProdutosCadastro;
import com.galrinia.formulario.cadastro.FormReverterAtualizacaoPrecoVendaProdutoPorcentagem;
import com.galrinia.formulario.cadastro.contrutora.FormLancamentoObra;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaAnpProduto;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaCidadeCliente;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaCidadeEmpresa;
import com.galrinia.formulario.cadastro.pesquisa.FormPesquisaPromocaoSemanalProduto;
import com.galrinia.formulario.cadastro.produto.FormProdutoFornecedores;
import com.galrinia.formulario.combustivel.FormRegistroDeBombas;
import com.galrinia.formulario.configuracao.FormCadastroConfiguracaoBoletoPonteiro;
import com.galrinia.formulario.configuracao.FormCadastroConfiguracaoWhatsApp;
import com.galrinia.formulario.configuracao.FormCadastroConfiguracaoWhatsAppAniversariante;
import com.galrinia.formulario.configuracao.FormCadastroEstacaoDeTrabalhoConfiguracaoCte;
import com.galrinia.formulario.configuracao.FormCadastroEstacaoDeTrabalhoConfiguracaoMfde;
import com.galrinia.formulario.configuracao.FormConfiguraCobrancaSicredi;
import com.galrinia.formulario.configuracao.FormConfiguraPontoCliente;
import com.galrinia.formulario.configuracao.FormConfiguracaoPedidoMobile;
import com.galrinia.formulario.configuracao.FormConfiguracaoPosControle;
import com.galrinia.formulario.configuracao.FormCtePonteiro;
import com.galrinia.formulario.configuracao.FormNfseConfiguracao;
import com.galrinia.formulario.configuracao.FormPosControleCargas;
import com.galrinia.formulario.configuracao.FormRevendaConfiguracao;
import com.galrinia.formulario.configuracao.FormSincronizarPedidoMobile;
import com.galrinia.formulario.estoque.FormAlterarPrecoCusto;
import com.galrinia.formulario.estoque.FormGerarListaDePrecos;
import com.galrinia.formulario.estoque.FormGerarListaDePrecosEnviarPorEmail;
import com.galrinia.formulario.estoque.FormPesquisaAuditoria;
import com.galrinia.formulario.estoque.FormRecebimentoProdutoItemQuantidadePersonalizada;
import com.galrinia.formulario.estoque.FormRecebimentoProdutoVinculadosFornecedor;
import com.galrinia.formulario.estoque.entrega.FormRelatorioRegistroeEntrega;
import com.galrinia.formulario.estoque.etiqueta.FormImpressaoEtiquetaDiretoProduto;
import com.galrinia.formulario.estoque.etiqueta.FormImpressaoEtiquetaProduto;
import com.galrinia.formulario.estoque.etiqueta.FormImpressaoEtiquetaProduto110_X_30;
import com.galrinia.formulario.estoque.etiqueta.FormImpressaoEtiquetaProdutoFolhaA4;
import com.galrinia.formulario.estoque.FormAuditoria;
import com.galrinia.formulario.estoque.FormGerenciadorDePedidoDeCompra;
import com.galrinia.formulario.estoque.FormMovimentacaoProduto;
import com.galrinia.formulario.estoque.FormProdutoAlterarCategoria;
import com.galrinia.formulario.estoque.FormProdutoAlterarFamiliaGrupoSubgrupo;
import com.galrinia.formulario.estoque.FormProdutoAlterarFoto;
import com.galrinia.formulario.estoque.FormProdutoAlterarLocalizacao;
import com.galrinia.formulario.estoque.FormProdutoAlterarMarca;
import com.galrinia.formulario.estoque.FormProdutoGerarBanner;
import com.galrinia.formulario.estoque.FormRequisicao;
import com.galrinia.formulario.estoque.entrega.FormGerenciadorDeRegistroDeEntrega;
import com.galrinia.formulario.estoque.etiqueta.FormEtiquetaDeEnvioDeMercadoria;
import com.galrinia.formulario.financeiro.FormBanco;
import com.galrinia.formulario.financeiro.FormCheques;
import com.galrinia.formulario.financeiro.FormCobrancaIntegracao;
import com.galrinia.formulario.financeiro.FormConfirmarTipoCobrancaAvulsa;
import com.galrinia.formulario.financeiro.FormConfirmarTipoCobrancaContaReceberAvulsa;
import com.galrinia.formulario.financeiro.FormCriarContaReceberAvulsa;
import com.galrinia.formulario.financeiro.FormCriarMovimentoRecebimentoPorValor;
import com.galrinia.formulario.financeiro.FormExibeTrocoOperacao;
import com.galrinia.formulario.financeiro.FormExibeTrocoOperacaoParcial;
import com.galrinia.formulario.financeiro.FormFiltrarRegistroPorDataContaReceber;
import com.galrinia.formulario.financeiro.FormFiltrarRegistroPorDataContaReceberListados;
import com.galrinia.formulario.financeiro.FormObjetoCusto;
import com.galrinia.formulario.financeiro.FormMovimentacaoCarteira;
import com.galrinia.formulario.financeiro.FormPagamentoComissaoPorPagamento;
import com.galrinia.formulario.financeiro.FormPagamentoComissaoVendas;
import com.galrinia.formulario.financeiro.FormPesquisaCidadeContaReceber;
import com.galrinia.formulario.financeiro.FormPesquisaFornecedorEstadoFiltroContaPagar;
import com.galrinia.formulario.financeiro.FormReceberContaParcial;
import com.galrinia.formulario.financeiro.FormRegistraSangriaFormalSemObjetoDeCusto;
import com.galrinia.formulario.financeiro.FormRegistraSangriaPassandoCaixaSemObjetoCusto;
import com.galrinia.formulario.financeiro.FormSelecionarTipoPagamentoContaPagar;
import com.galrinia.formulario.financeiro.FormValorFechamentoCego;
import com.galrinia.formulario.fiscal.cte.FormCteCriarCartaDeCorrecao;
import com.galrinia.formulario.fiscal.cte.FormCteCriarInutilizacao;
import com.galrinia.formulario.fiscal.cte.FormCteInutilizacao;
import com.galrinia.formulario.fiscal.cte.FormExportarXMLCTe;
import com.galrinia.formulario.fiscal.efd.FormSpedFiscalGerenciador;
import com.galrinia.formulario.fiscal.mfde.FormExportarXMLMDFe;
import com.galrinia.formulario.fiscal.mfde.FormPesquisaNFeMdfeLista;
import com.galrinia.formulario.fiscal.nfe.FormCancelarNFeAvulsa;
import com.galrinia.formulario.fiscal.nfe.FormCertificadoDigitalNFe;
import com.galrinia.formulario.fiscal.nfe.FormConsultarChaveNFe;
import com.galrinia.formulario.fiscal.nfe.FormExportarXMLNFCeNFe;
import com.galrinia.formulario.fiscal.nfe.FormGerarXMLNFeRecebimentoProduto;
import com.galrinia.formulario.fiscal.nfe.FormNotaFiscalEntrada;
import com.galrinia.formulario.fiscal.nfe.FormNotaFiscalInutilizacao;
import com.galrinia.formulario.fiscal.cte.FormCteEmissao;
import com.galrinia.formulario.cadastro.FormCadastroClienteCNH;
import com.galrinia.formulario.cadastro.FormCadastroClienteContrato;
import com.galrinia.formulario.cadastro.FormCadastroClienteVeiculo;
import com.galrinia.formulario.cadastro.FormCadastroRevenda;
import com.galrinia.formulario.cadastro.FormCadastroContabilista;
import com.galrinia.formulario.cadastro.FormCadastroFuncionario;
import com.galrinia.formulario.cadastro.FormCadastroNotaFiscalParametro;
import com.galrinia.formulario.financeiro.boleto.FormBoletoGerenciador;
import com.galrinia.formulario.fiscal.mfde.FormMdfeEmissao;
import com.galrinia.formulario.fiscal.nfse.FormEmissorDeNFSe;
import com.galrinia.formulario.grafico.FormGraficoContasReceberContaPagar;
import com.galrinia.formulario.grafico.FormGraficoVendasLinha;
import com.galrinia.formulario.integracao.lojaintegrada.FormLojaIntegradaSincronizarProdutos;
import com.galrinia.formulario.integracao.pedidomobile.FormConsultarPedidoMobile;
import com.galrinia.formulario.integracao.pedidomobile.FormConsultarPedidoMobileOs;
import com.galrinia.formulario.integracao.poscontrole.FormImportarVendasPosControle;
import com.galrinia.formulario.integracao.zapi.FormEnviarMensagemZapi;
import com.galrinia.formulario.expedicao.FormExpedicaoVenda;
import com.galrinia.formulario.liberacao.FormLiberarOperacao;
import com.galrinia.formulario.ordemservico.FormConfirmaImpressaoDaOS;
import com.galrinia.formulario.ordemservico.FormServicoNaoEncontrado;
import com.galrinia.formulario.pesquisa.FormPesquisaNFeNFCe;
import com.galrinia.formulario.pontodevenda.gourmet.components.FormVendaAlterarMesaGourmet;
import com.galrinia.formulario.relatorio.FormRelatorioCatalogoProdutoPorMarcas;
import com.galrinia.formulario.relatorio.FormRelatorioClientePorVendedor;
import com.galrinia.formulario.relatorio.FormRelatorioClientesPorGrupo;
import com.galrinia.formulario.relatorio.FormRelatorioCnhClientePorValidade;
import com.galrinia.formulario.relatorio.FormRelatorioComprasPorData;
import com.galrinia.formulario.relatorio.FormRelatorioDetran;
import com.galrinia.formulario.relatorio.FormRelatorioGradeProdutos;
import com.galrinia.formulario.relatorio.FormRelatorioLivroCaixa;
import com.galrinia.formulario.relatorio.FormRelatorioLotesProdutos;
import com.galrinia.formulario.relatorio.FormRelatorioMovimentacaoDasContas;
import com.galrinia.formulario.relatorio.FormRelatorioNFeNFCePorData;
import com.galrinia.formulario.relatorio.FormRelatorioProdutoPorMarcas;
import com.galrinia.formulario.relatorio.FormRelatorioProdutosComEstoqueMenorIgualXVendidosNosUtilmosXDias;
import com.galrinia.formulario.relatorio.FormRelatorioProdutosComEstoqueMenorIgualXVendidosNosUtilmosXDiasPorDescricao;
import com.galrinia.formulario.relatorio.FormRelatorioProdutosEstoqueMaximoEstoqueMinimo;
import com.galrinia.formulario.relatorio.FormRelatorioProdutosEstoqueMinimoFornecedorPorData;
import com.galrinia.formulario.relatorio.FormRelatorioProdutosEstoqueMinimoFornecedorSemData;
import com.galrinia.formulario.relatorio.FormRelatorioProdutosGradeLote;
import com.galrinia.formulario.relatorio.FormRelatorioProdutosGramaOuro;
import com.galrinia.formulario.relatorio.FormRelatorioProdutosMonofasicosGeradoNFePorDataSQL;
import com.galrinia.formulario.relatorio.FormRelatorioProdutosNFePorData;
import com.galrinia.formulario.relatorio.FormRelatorioProdutosSemMovimentacao;
import com.galrinia.formulario.relatorio.FormRelatorioProdutosTopPorDiaEQuantidade;
import com.galrinia.formulario.relatorio.FormRelatorioProdutosVendidosAgrupadosPorDataInicioFim;
import com.galrinia.formulario.relatorio.FormRelatorioProdutosVendidosPorData;
import com.galrinia.formulario.relatorio.FormRelatorioProdutosVendidosPorDataCategoria;
import com.galrinia.formulario.relatorio.FormRelatorioProdutosVendidosPorDataEVendedorSQL;
import com.galrinia.formulario.relatorio.FormRelatorioProdutosVendidosPorDataMonofasico;
import com.galrinia.formulario.relatorio.FormRelatorioProdutosVendidosPorDataPagamentoPorcentagem;
import com.galrinia.formulario.relatorio.FormRelatorioProdutosVendidosPorDataSQL;
import com.galrinia.formulario.relatorio.FormRelatorioProdutosVendidosPorDataVendedor;
import com.galrinia.formulario.relatorio.FormRelatorioProdutosVendidosPorLocalizacao;
import com.galrinia.formulario.relatorio.FormRelatorioProdutosVendidosPorMarca;
import com.galrinia.formulario.relatorio.FormRelatorioProdutosVendidosPorMarcaLocalizacao;
import com.galrinia.formulario.relatorio.FormRelatorioRecebimentoProduto;
import com.galrinia.formulario.relatorio.FormRelatorioSangria;
import com.galrinia.formulario.relatorio.FormRelatorioSorteioProdutosConferencia;
import com.galrinia.formulario.relatorio.FormRelatorioSuprimentos;
import com.galrinia.formulario.relatorio.FormRelatorioVendasConferidasPorDataSQL;
import com.galrinia.formulario.relatorio.FormRelatorioVendasMensalPorData;
import com.galrinia.formulario.relatorio.FormRelatorioVendasMensalPorDataAberturaCaixa;
import com.galrinia.formulario.relatorio.FormRelatorioVendasMensalPorDataCupom;
import com.galrinia.formulario.relatorio.FormRelatorioVendasPendenteConferidasPorDataSQL;
import com.galrinia.formulario.relatorio.FormRelatorioVendasPorDiaDaSemana;
import com.galrinia.formulario.relatorio.FormRelatorioVendasPorTipoPagamento;
import com.galrinia.formulario.relatorio.FormRelatorioVendasPorVendedores;
import com.galrinia.formulario.relatorio.FormRelatorioVendasPorVendedoresResumido;
import com.galrinia.formulario.relatorio.FormRelatorioVendasPorVendedoresResumidoPorcentagemPagamento;
import com.galrinia.formulario.relatorio.FormRelatorioVendasPorVendedoresResumidoPorcentagemProduto;
import com.galrinia.formulario.relatorio.clientes.FormConsultaDeAniversariante;
import com.galrinia.formulario.relatorio.financeiro.FormRelatorioCheque;
import com.galrinia.formulario.relatorio.financeiro.FormRelatorioContasPagar;
import com.galrinia.formulario.relatorio.financeiro.FormRelatorioContasPagarAgrupadaPorFornecedorDataEstado;
import com.galrinia.formulario.relatorio.financeiro.FormRelatorioContasPagarPendenteAgrupadaPorObjetoPorData;
import com.galrinia.formulario.relatorio.financeiro.FormRelatorioContasPagarPorDataEstado;
import com.galrinia.formulario.relatorio.financeiro.FormRelatorioContasPagarQuitadaAgrupadaPorObjetoPorData;
import com.galrinia.formulario.relatorio.financeiro.FormRelatorioContasReceber;
import com.galrinia.formulario.relatorio.financeiro.FormRelatorioContasReceberData;
import com.galrinia.formulario.relatorio.financeiro.FormRelatorioContasReceberDataEstado;
import com.galrinia.formulario.relatorio.financeiro.FormRelatorioContasReceberDataRecebimento;
import com.galrinia.formulario.relatorio.financeiro.FormRelatorioDeContaPagarQuitadas;
import com.galrinia.formulario.relatorio.financeiro.FormRelatorioDeContaReceberQuitadas;
import com.galrinia.formulario.relatorio.financeiro.FormRelatorioDespesasDataInicioFim;
import com.galrinia.formulario.relatorio.financeiro.FormRelatorioFechamentoDeCaixa;
import com.galrinia.formulario.relatorio.financeiro.FormRelatorioRecebimentoDeContasParciais;
import com.galrinia.formulario.relatorio.financeiro.FormRelatorioVendasFechadasAgrupadasPorMesSemLucratividade;
import com.galrinia.formulario.relatorio.financeiro.dre.FormRelatorioDRE;
import com.galrinia.formulario.relatorio.financeiro.pagar.FormRelatorioContaPagarAgrupadaPorFornecedorFiltradoData;
import com.galrinia.formulario.relatorio.financeiro.pagar.FormRelatorioContaPagarAgrupadaPorFornecedorFiltradoDataEstado;
import com.galrinia.formulario.relatorio.financeiro.pagar.FormRelatorioContaPagarExibindoTipoPagamentoPorData;
import com.galrinia.formulario.relatorio.financeiro.pagar.FormRelatorioContasPagarQuitadasPorDataDePagamento;
import com.galrinia.formulario.relatorio.financeiro.receber.FormRelatorioContaReceberAgrupadaPorClienteFiltradoData;
import com.galrinia.formulario.relatorio.financeiro.receber.FormRelatorioContaReceberAgrupadaPorClienteFiltradoDataEstado;
import com.galrinia.formulario.relatorio.financeiro.receber.FormRelatorioContaRecebidasPorData;
import com.galrinia.formulario.relatorio.grafico.FormGraficoVendaMensalPorCategoriaDeProduto;
import com.galrinia.formulario.relatorio.grafico.FormGraficoVendaMensalPorCliente;
import com.galrinia.formulario.relatorio.grafico.FormGraficoVendaMensalPorFamiliaDeProduto;
import com.galrinia.formulario.relatorio.grafico.financeiro.caixa.FormGraficoFinanceiroFechamentoDeCaixaMensalPorData;
import com.galrinia.formulario.relatorio.grafico.financeiro.pagar.FormGraficoContaPagarAnual;
import com.galrinia.formulario.relatorio.grafico.financeiro.pagar.FormGraficoContaPagarObjetoCustoAno;
import com.galrinia.formulario.relatorio.grafico.financeiro.pagar.FormGraficoContaPagarObjetoCustoMesAno;
import com.galrinia.formulario.relatorio.grafico.financeiro.pagar.FormGraficoDespesasPorMaterialAplicacaoDataInicioFim;
import com.galrinia.formulario.relatorio.grafico.financeiro.pagar.FormGraficoDespesasPorObjetoCustoDataInicioFim;
import com.galrinia.formulario.relatorio.produto.FormRelatorioInventario;
import com.galrinia.formulario.relatorio.produto.FormRelatorioInventarioPorData;
import com.galrinia.formulario.relatorio.produto.FormRelatorioProdutoListaPrecoPorGrupos;
import com.galrinia.formulario.relatorio.produto.FormRelatorioProdutoListaPrecoPorMarcas;
import com.galrinia.formulario.relatorio.produto.FormRelatorioProdutoPrecoPorPromocao;
import com.galrinia.formulario.relatorio.produto.FormRelatorioProdutosPorFornecedor;
import com.galrinia.formulario.relatorio.produto.FormRelatorioProdutosSimplificado;
import com.galrinia.formulario.relatorio.produto.FormRelatorioProdutosSimplificadoPorCategoria;
import com.galrinia.formulario.relatorio.produto.FormRelatorioProdutosSimplificadoPorMarca;
import com.galrinia.formulario.relatorio.produto.FormRelatorioProdutosVendidosComDadosDeEstoque;
import com.galrinia.formulario.relatorio.venda.FormRelatorioDeHistoricoCompraDeProduto;
import com.galrinia.formulario.relatorio.venda.FormRelatorioDeHistoricoDevendasDeUmproduto;
import com.galrinia.formulario.relatorio.venda.FormRelatorioDeProdutosVendidosAgrupadosPorCategoriaData;
import com.galrinia.formulario.relatorio.venda.FormRelatorioDeProdutosVendidosPorVendedorExibindoMesa;
import com.galrinia.formulario.relatorio.venda.FormRelatorioDeProdutosVendidosPorVendedorPorcentagem;
import com.galrinia.formulario.relatorio.venda.FormRelatorioMaterialUsoConsumoPorData;
import com.galrinia.formulario.relatorio.venda.FormRelatorioProdutosVendidosAgrupadosComPagamentosPorData;
import com.galrinia.formulario.relatorio.venda.FormRelatorioVendaAgrupadaPorClienteFiltradoData;
import com.galrinia.formulario.relatorio.venda.FormRelatorioVendaAgrupadaPorClienteFiltradoDataEstado;
import com.galrinia.formulario.relatorio.venda.FormRelatorioVendasAgendadasDiaMesAno;
import com.galrinia.formulario.relatorio.venda.FormRelatorioVendasComNotaFiscalPorData;
import com.galrinia.formulario.relatorio.venda.FormRelatorioVendasPorVendedorDataComMesa;
import com.galrinia.formulario.relatorio.venda.FormRelatorioVendasSemNotaFiscalPorData;
import com.galrinia.formulario.util.FormAlertaDeMensagem;
import com.galrinia.formulario.util.FormAtivarVendaEntrada;
import com.galrinia.formulario.util.FormBaseDados;
import com.galrinia.formulario.util.FormCadastroProdutoAtualizaTributacao;
import com.galrinia.formulario.util.FormConfirmaTipoImpressaoOrcamento;
import com.galrinia.formulario.util.FormConfirmaTipoImpressaoReciboPagamentoParcial;
import com.galrinia.formulario.util.FormConfirmaTipoImpressaoVenda;
import com.galrinia.formulario.util.FormContatoLicencaDemo;
import com.galrinia.formulario.util.FormDadosCliente;
import com.galrinia.formulario.util.FormDadosUtilmaCompraProduto;
import com.galrinia.formulario.util.FormDashboardDialog;
import com.galrinia.formulario.util.FormDiretorioAplicacao;
import com.galrinia.formulario.util.FormDiretorioAplicacaoIcone;
import com.galrinia.formulario.util.FormExibirCodigoProduto;
import com.galrinia.formulario.util.FormFiltraVendasSemNFe;
import com.galrinia.formulario.util.FormNivelTanque;
import com.galrinia.formulario.util.FormPorcentagemVenda;
import com.galrinia.formulario.util.FormRegistrarLicencaDemo;
import com.galrinia.formulario.util.FormVendaJustificativaCancelamentos;
import com.galrinia.formulario.util.FormVendaProdutosCancelamentoVendaMobile;
import com.galrinia.formulario.util.FormVersaoBaseDeDados;
import com.galrinia.formulario.venda.FormConfirmaImpressaoDoOrcamento;
import com.galrinia.formulario.venda.FormConfirmaImpressaoNFeNFCe;
import com.galrinia.formulario.venda.FormConfirmaRestaurarVenda;
import com.galrinia.formulario.venda.FormConfirmaVisualizacaoDaVenda;
import com.galrinia.formulario.venda.FormConfirmaVisualizacaoDoOrcamento;
import com.galrinia.formulario.venda.FormConfirmarTipoDeDestinario;
import com.galrinia.formulario.venda.FormDescricaoProposta;
import com.galrinia.formulario.venda.FormGradeProdutoPreVenda;
import com.galrinia.formulario.venda.FormIdentificacaoClienteVendaFechada;
import com.galrinia.formulario.venda.FormJustificativaCancelamentoVenda;
import com.galrinia.formulario.venda.FormLancamentoMaterialUsoConsumo;
import com.galrinia.formulario.venda.FormLiberacao;
import com.galrinia.formulario.venda.FormMaterialUsoConsumoNFe;
import com.galrinia.formulario.venda.FormPagamentoParcialMesa;
import com.galrinia.formulario.venda.FormPagamentoProposta;
import com.galrinia.formulario.venda.FormPagamentosEfetuadosVenda;
import com.galrinia.formulario.venda.FormPesquisaAgenteVenda;
import com.galrinia.formulario.venda.FormPesquisaClienteAlterarClienteVenda;
import com.galrinia.formulario.venda.FormPesquisaClienteCancelamentoVendaComCredito;
import com.galrinia.formulario.venda.FormPesquisaClientePreVenda;
import com.galrinia.formulario.venda.FormPesquisaClienteRegistraEntregaVenda;
import com.galrinia.formulario.venda.FormPesquisaEntregadorPreVenda;
import com.galrinia.formulario.venda.FormPesquisaOSLancamentoPDV;
import com.galrinia.formulario.venda.FormPesquisaOSLancamentoPreVenda;
import com.galrinia.formulario.venda.FormPesquisaOperadorProdutoServicoVendaDireto;
import com.galrinia.formulario.venda.FormPesquisaProdutoAlterarProdutoVenda;
import com.galrinia.formulario.venda.FormPesquisaProdutoLanchonete;
import com.galrinia.formulario.venda.FormPesquisaProdutoPreVenda;
import com.galrinia.formulario.venda.FormPesquisaTransportadoraIncluirVendaFechada;
import com.galrinia.formulario.venda.FormPesquisaTransportadoraNFeVenda;
import com.galrinia.formulario.venda.FormPesquisaVendaPorMesaPDV;
import com.galrinia.formulario.venda.FormPesquisaVendaPorProduto;
import com.galrinia.formulario.venda.FormPreVendaTabelaDePreco;
import com.galrinia.formulario.venda.FormSimuladorDePagamentoPrevenda;
import com.galrinia.formulario.venda.FormVendaAgendar;
import com.galrinia.formulario.venda.FormVendaAlterarCamposAdicionais;
import com.galrinia.formulario.venda.FormVendaAlterarDataDaVenda;
import com.galrinia.formulario.venda.FormVendaConfirmaEspelho;
import com.galrinia.formulario.venda.FormVendaDadosAdicionais;
import com.galrinia.formulario.venda.FormVendaFechadaAlterarDescricaoItem;
import com.galrinia.formulario.venda.FormVendaProdutoExibirCodigoItem;
import com.galrinia.formulario.venda.FormVendaProdutoSelecionarVeiculoRevenda;
import com.galrinia.formulario.venda.FormVendaTabelaLanchoneteFormal;
import com.galrinia.formulario.venda.consulta.FormBuscaPreco;
import com.galrinia.formulario.venda.devolucao.FormVendaDevolucao;
import com.galrinia.formulario.venda.fiscal.FormDadosFiscalItemVenda;
import com.galrinia.formulario.venda.fiscal.FormDadosFiscalItemVendaVendaFechada;
import com.galrinia.formulario.venda.fiscal.FormFreteItemVenda;
import com.galrinia.formulario.venda.fiscal.FormFreteItemVendaFechada;
import com.galrinia.formulario.venda.fiscal.FormNotaUsoConsumo;
import com.galrinia.formulario.venda.volume.FormInformarVolumeVenda;
import com.galrinia.formulario.venda.volume.FormInformarVolumeVendaFechada;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Supplier;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.UIManager;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.PropertyConfigurator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements TelaComCaixa, so register screens that receive this window can set or clear the
 * shared CAIXA through informarCaixa and limparCaixa. In this class the instance comes from
 * getInstancia, while the public static members are read and written directly by other classes
 * with no instance involved.
 */
public class FormPrincipal extends JFrame implements TelaComCaixa {

    private static final Logger log = LoggerFactory.getLogger(FormPrincipal.class);

    /**
     * When true, the import, fiscal-configuration and emitter handlers show mensagemSistemaDemo
     * and return without fetching their screen, as do the items adicionarTelas adds with its last
     * argument true. It starts false, and nothing in this class changes it, so its value comes
     * from whatever sets it before the menus are used.
     */
    public static boolean LICENCA_DEMO = false;
    public static boolean LICENCA_SMART = false;

    public static LocalDateTime DATA_HORA_ULTIMA_SENHA_MESTRE = null;

    // Variável de controle informando que o sistema está inutilizando NF-e
    public static boolean INUTILIZANDO_NFE = false;
    public static boolean TRANSMITINDO_NFCE_CONTINGENCIA = false;
    /**
     * An instance field, so it already holds its value when the constructor body starts: the
     * constructor logs it first and then appends it, between braces, to the window title.
     */
    public String VERSAO_ERP = "1.0.2.259 - 01/08/2025";
    public static boolean agendaRodando;
    // Produtos marcados como favorito
    public List<Produto> produtosFavoritosCarregado = new ArrayList<Produto>();
    // Produtos movimentados no período do SPED / Sintegra que está sendo gerado
    public List<Produto> produtosMovimento = new ArrayList<Produto>();


    public static String CLIENTE_NFCE_RAZAO_SOCIAL = "";
    public static String CLIENTE_NFCE_CPF_CNPJ = "";


    public static boolean VENDA_ATIVA = false;
    public static boolean VENDA_MODO_ENTRADA = false;
    public static int tipoDocumento = 0;
    public static NFe NFCE_PENDENTE;
    public static boolean PIX_PDV;

    /**
     * The dialog opened most recently from this window. Nearly every handler assigns its target
     * screen here before passing it to ChamarDialog, and getJanela/setJanela expose it to other
     * code. Only JDialog screens are stored; adicionarTela leaves it unchanged for other window
     * types, and fecharSistemaTotal sets it to null.
     */
    private JDialog janela;
    /**
     * Singleton behind getInstancia. It stays null until the first constructor call has returned,
     * and setErroConexaoFTP tests it to learn whether the status bar and the updater widgets exist
     * yet.
     */
    private static FormPrincipal formMenu;
    public static String LOCAL_GRAVAR_XML_NOTAS_FISCAIS;


    public static Boolean VALIDADO_LICENCA = false;
    public static Boolean MENSAGEM_LICENCA_EXIBIDA = false;

    public static Venda VENDA_PARALIZADA;


    /**
     * Must be assigned before the constructor runs, because the constructor builds
     * CONFIGURACAO_BANCO_DE_DADOS from this file name and immediately calls
     * setarUrlServidorNoSistema on it.
     */
    public static String NOME_ARQUIVO_CONEXAO;



    public static IImpressora impressoraVenda;

    /**
     * Replaced by each call of verificaParametros with a new reader of parametros.properties in
     * the application directory. The constructor calls that method once, so the value exists as
     * soon as the window has been built.
     */
    public static ParametroSistema PARAMETRO_SISTEMA;

    /* Vendas pausadas no PDV e na Pré-Venda */
    public static List<Venda> VENDAS_PAUSADAS_PDV = new ArrayList<>();
    public static List<Venda> VENDAS_PAUSADAS_PRE_VENDA = new ArrayList<>();

    /**
     * Private to this class and built once in the constructor from NOME_ARQUIVO_CONEXAO.
     */
    private static ConfiguracaoBancoDeDados CONFIGURACAO_BANCO_DE_DADOS;


    /**
     * Loaded as the very first step of the constructor through the repository, before anything
     * reads it. The system font, pre-venda menu title, TEF menu, exit backup, sales paths,
     * dashboard buttons and scale export all branch on its flags, so a later reload here changes
     * their behaviour on the next click.
     */
    public static EmpresaConfiguracao EMPRESA_CONFIGURACAO;

    /**
     * Filled in the constructor only when the company enables TEF. A null value means this machine
     * has no TEF registration, and the PDV, gourmet and pre-venda paths then skip the
     * pending-transaction check entirely.
     */
    public static TefEstacaoTrabalho TEF_ESTACAO_TRABALHO;


    /* Dados banco de dados */
    public static String BANCO_DADOS;
    public static String BANCO_URL;
    public static String BANCO_PORTA;
    public static String BANCO_USUARIO;
    public static String BANCO_SENHA;


    /* Dados estação de trabalho */
    public static EstacaoDeTrabalho ESTACAO_DE_TRABALHO;
    public static EstacaoDeTrabalhoConfiguracaoNFCe ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE;

    /* Usuário do sistema */
    public static Usuario USUARIO_AUTENTICADO;

    /* Usuário para autorização em determinada tela */
    public static Usuario USUARIO_AUTORIZACAO;

    /* Usuário validado por FormValidarUsuario para liberar uma permissão */
    public static Usuario USUARIO_VALIDAR_PERMISSAO;

    /* Dados da empresa */
    public static Empresa EMPRESA;

    /* Dados do caixa */
    public static Caixa CAIXA;

    /**
     * Unlike the four configurations below, this one is filled in the constructor before any user
     * logs in; the NFS-e, CT-e, MDF-e and boleto ones wait for verificarConfiguracoes.
     */
    public static NotaFiscalConfiguracaoCertificado CONFIGURACAO_NFE;
    public static NfseConfiguracao CONFIGURACAO_NFSE;
    public static CteConfiguracao CONFIGURACAO_CTE;
    public static MdfeConfiguracao CONFIGURACAO_MDFE;
    public static BoletoACBr CONFIGURACAO_BOLETO_ACBR;

    /* Configuração de CT-e e MDF-e da estação de trabalho */
    public static EstacaoDeTrabalhoConfiguracaoCte ESTACAO_DE_TRABALHO_CONFIGURACAO_CTE;
    public static EstacaoDeTrabalhoConfiguracaoMdfe ESTACAO_DE_TRABALHO_CONFIGURACAO_MDFE;

    /* Liberação de operação solicitada pela última validação de usuário */
    public static LiberacaoOperacao LIBERACAO_OPERACAO;

    /* Conexão escolhida em FormConexoes */
    public static String ESQUEMA_BANCO;

    /**
     * Evaluated once when the class loads: the user.home system property, the platform file
     * separator, then Desktop. Nothing here checks that the folder exists.
     */
    public static String DIRETORIO_DESKTOP = System.getProperty("user.home") + File.separator + "Desktop";

    public static String EMAIL_ENVIAR;

    /* Integração Domínio */
    public static String TOKEN_API_DOMINIO;
    public static LocalDateTime TOKEN_API_DOMINIO_HORA;
    public static String INTEGRATION_KEY_API_DOMINIO;

    /* Integração Loja Integrada */
    public static boolean CONSULTANDO_PEDIDO = false;

    /* Integração Cosmos */
    public static List<ProdutoCosmo> PRODUTOS_CONSULTA_COSMO = new ArrayList<>();
    public static boolean COSMO_EXEDIDO = false;
    public static boolean COSMO_ERRO_ENCONTRADO = false;

    /* Download de NF-e por NSU: existe resumo de nota a manifestar */
    public static boolean EXISTE_RESUMO = false;

    /**
     * Created in the constructor and used there once, to load EMPRESA_CONFIGURACAO.
     */
    private final EmpresaConfiguracaoRepository empresaConfiguracaoRepository;

    /**
     * The toolbar, status bar and menu bar are static so static helpers such as permitir can
     * change them. The constructor hides all three, and verificaNivelUsuario shows them again
     * after login.
     */
    public static JToolBar barraBotoes;
    public static JToolBar barraDeStatus;

    public static JMenuBar barraMenu;

    /**
     * Toolbar buttons built in initComponents. validarMenuBotoes sets the visibility of each from
     * a group flag, and the constructor attaches a PopMessage hint to each one.
     */
    public static JButton btCadastrosClientes;
    public static JButton btCadastrosProdutos;
    public static JButton btFinanceiroCaixa;
    public static JButton btFinanceiroContasPagar;
    public static JButton btFinanceiroContasReceber;

    public static JButton btFiscalNotaFiscal;
    private static JButton btGraficoVendasPorPagamento;
    public static JButton btGraficosComissaoVendas;
    public static JButton btGraficosVendasDiaria;


    public static JButton btOrdemServico;
    public static JButton btPreVenda;

    private static JButton btRelatorioItensVendidos;
    private static JButton btRelatorioListaEstoque;

    private static JButton btRelatorioVendasComissao;
    private static JButton btRelatorioVendasPorDia;

    public static JButton btVendaPDV;
    public static JButton btVendasVendasRealizadas;
    /**
     * Status-bar spacer labels holding blank text between the real entries.
     */
    private JLabel jLabel1;
    private JLabel jLabel2;

    private JLabel jLabel4;
    /**
     * Menu items named by generated numbers; initComponents gives each its text and handler, and
     * that text tells which screen it opens. jMenuItem3, jMenuItem12 and jMenuItem20 are also
     * shown or hidden by group flags in validarMenuBotoes.
     */
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem10;
    private JMenuItem jMenuItem11;
    private JMenuItem jMenuItem12;

    private JMenuItem jMenuItem13;
    private JMenuItem jMenuItem14;
    private JMenuItem jMenuItem148;
    private JMenuItem jMenuItem15;
    private JMenuItem jMenuItem153;
    private JMenuItem jMenuItem160;
    private JMenuItem jMenuItem162;
    private JMenuItem jMenuItem163;
    private JMenuItem jMenuItem165;
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuItem20;
    private JMenuItem jMenuItem3;
    private JMenuItem jMenuItem52;
    private JMenuItem jMenuItem54;
    private JMenuItem jMenuItem7;
    private JMenuItem jMenuItem8;
    private JMenuItem jMenuItem82;
    private JMenuItem jMenuItem83;
    private JMenuItem jMenuItem88;
    private JMenuItem jMenuItem9;



    /**
     * Separators between menu items, each added once in initComponents.
     */
    private JPopupMenu.Separator jSeparator109;
    private JPopupMenu.Separator jSeparator12;

    private JPopupMenu.Separator jSeparator122;
    private JPopupMenu.Separator jSeparator123;
    private JPopupMenu.Separator jSeparator14;


    private JPopupMenu.Separator jSeparator151;
    private JPopupMenu.Separator jSeparator153;
    private JPopupMenu.Separator jSeparator154;
    private JPopupMenu.Separator jSeparator155;

    private JPopupMenu.Separator jSeparator24;

    private JPopupMenu.Separator jSeparator36;
    private JPopupMenu.Separator jSeparator37;
    private JPopupMenu.Separator jSeparator38;
    private JPopupMenu.Separator jSeparator39;

    private JPopupMenu.Separator jSeparator4;
    private JPopupMenu.Separator jSeparator41;

    private JPopupMenu.Separator jSeparator43;
    private JPopupMenu.Separator jSeparator44;
    private JPopupMenu.Separator jSeparator45;
    private JPopupMenu.Separator jSeparator46;
    private JPopupMenu.Separator jSeparator47;
    private JPopupMenu.Separator jSeparator5;
    private JPopupMenu.Separator jSeparator9;
    /**
     * The workstation and IP labels are filled in the constructor from DadosEstacao's static
     * values.
     */
    private JLabel jlEstacaoTrabalho;
    private JLabel jlIp;
    /**
     * Static and public; this class sets its font and icon but never its text.
     */
    public static JLabel lbBancoDeDados;
    private JLabel lbEspaco;
    /**
     * Static and public; as with lbBancoDeDados, this class sets only font and icon.
     */
    public static JLabel lbUsuario;
    private static JMenu menuAjuda;

    /**
     * Top-level menus. validarMenuBotoes hides each one whose group flag is not true, and
     * adicionarTelas appends screen items to most of them after a separator.
     */
    public static JMenu menuArquivo;
    public static JMenu menuCadastros;

    public static JMenu menuConfiguracoes;
    public static JMenu menuEstoque;
    public static JMenu menuFinanceiro;
    private static JMenu menuFiscal;
    /**
     * Passed to ImportarTabelaIBPT together with this window when the item is clicked.
     */
    public static JMenuItem menuIBPTNCM;
    private static JMenu menuImportacao;
    private static JMenu menuIntegracoes;
    private static JMenuItem menuItemAbrirGaveta;

    private JMenuItem menuItemCadastroMesas;
    private JMenuItem menuItemCadastroOsEquipamento;

    private JMenuItem menuItemCadastroOsMarca;
    private JMenuItem menuItemCadastroOsModelo;

    public static JMenuItem menuItemCaixa;
    private JMenuItem menuItemConfiguracaoEmpresa;

    private JMenuItem menuItemConfiguracaoEmpresa3;
    private JMenuItem menuItemConfiguracaoEmpresa4;
    private JMenuItem menuItemConfiguracaoEmpresa5;
    private JMenuItem menuItemConfiguracaoNFe;
    private JMenuItem menuItemConfiguracaoTefCadastroConfiguracao;

    private static JMenuItem menuItemContaPagar;

    private static JMenuItem menuItemContaReceber;
    private static JMenuItem menuItemEstoqueRecebimentoProdutos;
    public static JMenuItem menuItemFormasPagamento;
    public static JMenuItem menuItemFornecedores;
    private JMenuItem menuItemGerenciarNFe;
    private JMenuItem menuItemImportacaoDFe;

    public static JMenuItem menuItemImpressaoEtiquetas80_25;

    public static JMenuItem menuItemNumeroNFeInutilizado;

    private static JMenuItem menuItemListaVenda;
    private static JMenuItem menuItemPreVenda;



    private JMenuItem menuItemProdutoMarcas;
    private JMenuItem menuItemPromocaoDeProdutos1;
    private JMenuItem menuItemPromocaoDeProdutos3;

    private static JMenuItem menuItemRealizarBackup;

    private JMenuItem menuItemRegistroSistema;
    /**
     * menuItemSitefGerencial opens the TEF management menu and menuItemSitefGerencial1 opens the
     * register view; only the first is shown or hidden by the company record in validarMenuBotoes.
     */
    private JMenuItem menuItemSitefGerencial;
    private JMenuItem menuItemSitefGerencial1;

    private JMenuItem menuItemSmartTef1;
    private JMenuItem menuItemStatusNFe;
    private JMenuItem menuItemStatusNFe1;
    public static JMenuItem menuItemTipoPagamento;

    public static JMenuItem menuItemTransportadora;
    public static JMenuItem menuItemUsuario;
    public static JMenuItem menuItemVendaPDV;
    public static JMenuItem menuItemVendedores;
    private JMenuItem menuListaTransacoesTef;

    /**
     * menuTef is shown by the constructor only when the company enables TEF and this machine has a
     * TEF registration; menuTef1 is labelled Caixa in initComponents and holds the register items.
     */
    private static JMenu menuTef;
    private static JMenu menuTef1;

    public static JMenu menuVendas;



    /**
     * Taken from the dashboard panel instead of being built here.
     */
    private FormPanelCentral panelCentral;
    /**
     * Static so other screens can reach the dashboard; preencherDashboard refills it after login.
     */
    public static FormPanelDashboard panelDashboard;

    private static JMenu menuRelatorios;
    /**
     * Opens FormCurvaABC.
     */
    public static JMenuItem menuItemCurvaABC;
    /**
     * A submenu despite the item-style name; MontarRelatoriosExcel fills it in the constructor.
     */
    public static JMenu menuItemRelatorioPersonalizadoEmExcel;
    /**
     * Empty after initComponents; MontarRelatoriosPersonalizado fills it in the constructor.
     */
    private static JMenu menuRelatorioPersonalizado;
    /**
     * setErroConexaoFTP re-enables it so the update can be retried; nothing in this class disables
     * it.
     */
    public static JMenuItem menuItemAtualizarSistema;
    /**
     * Status-bar label for updater progress. It starts hidden and is driven by the static
     * setCarregando overloads and setErroConexaoFTP, which therefore need the window to have been
     * built.
     */
    private static JLabel lbCarregando;
    /**
     * Created in the constructor with this frame as owner, and shown or hidden together with
     * lbCarregando.
     */
    public static FrmStatusProgress toolTipAtualizador;


    private JPanel panelTxtStatus;

    /**
     * Serial-number label. The constructor hides it right after initComponents, and clicking it
     * copies its current text to the clipboard.
     */
    public JLabel txtRegistro;


    /**
     * Runs the whole startup in a fixed order: configuration and look first, then components, then
     * data-dependent menus and workstation settings, then key bindings and parameters. Inside this
     * class it is called only from getInstancia.
     */
    public FormPrincipal() {
        // The first log line, written before PropertyConfigurator.configure below reads
        // log4j.properties.
        log.info("Pratico Versão {}", VERSAO_ERP);

        empresaConfiguracaoRepository = new EmpresaConfiguracaoRepository();
        // Loaded before anything else because the font name, the TEF flag and the pre-venda title
        // used further down all come from it.
        EMPRESA_CONFIGURACAO = empresaConfiguracaoRepository.configuracaoEmpresa();


        IconeSistema icone = new IconeSistema();


        // Set as the JVM default, so number, date and currency formatting done afterwards in any
        // screen follows Brazilian Portuguese conventions unless a call passes its own locale.
        Locale ptBr = new Locale("pt", "BR");
        Locale.setDefault(ptBr);
        // The file name is relative, so it is resolved against the process working directory and
        // not the application folder.
        PropertyConfigurator.configure("log4j.properties");


        // Built from the company's configured font name at 12 points; java.awt.Font falls back to
        // its default logical font when the name matches no installed family.
        Font font = new Font(EMPRESA_CONFIGURACAO.getNomeFonteSistema(), Font.PLAIN, 12);

        // Applied before initComponents, so the components created there are built after the
        // change.
        AlteraFonteComponentes.setDefaultFont(font);

        // JOptionPane reads these keys when it builds each dialog, so every option dialog shown
        // afterwards uses these Portuguese button labels.
        UIManager.put("OptionPane.cancelButtonText", "Cancelar");
        UIManager.put("OptionPane.yesButtonText", "Sim");
        UIManager.put("OptionPane.noButtonText", "Não");
        UIManager.put("OptionPane.okButtonText", "Ok");

        // Replaces the JTree folder and leaf icons for every tree created afterwards.
        UIManager.put("Tree.closedIcon", icone.menos());
        UIManager.put("Tree.openIcon", icone.mais());
        UIManager.put("Tree.leafIcon", icone.hierarquia());


        log.info("Iniciando a aplicação");


        getContentPane().setBackground(new Color(255, 255, 255));
        setIconImage(icone.iconeDoSistema());

        // Creates every component; the lines below use fields that only exist after this call
        // returns.
        initComponents();

        // The fixed title text ends with VERSAO_ERP between braces.
        setTitle("SISTEMA PRÁTICO -  EMPRESA EXEMPLO, LIGUE PARA A GENTE PELO WHASTAPP 00 90000-0000 OU LIGAÇÃO 00 3000-0000 | VERSÃO { " + VERSAO_ERP + " }");

        txtRegistro.setVisible(false);

        // Progress window owned by this frame, used later by the static setCarregando helpers.
        toolTipAtualizador = new FrmStatusProgress(this, false);

        // Called after initComponents because both fill submenus created there.
        MontarRelatoriosPersonalizado.montar(menuRelatorioPersonalizado);
        new MontarRelatoriosExcel().montar(menuItemRelatorioPersonalizadoEmExcel);


        // The configured title replaces the default menu text only when it has non-whitespace
        // content; a null, empty or blank title keeps Pedidos / Pré-Venda.
        if (StringUtils.isNotBlank(EMPRESA_CONFIGURACAO.getTituloMenuPreVenda())) {
            menuItemPreVenda.setText(EMPRESA_CONFIGURACAO.getTituloMenuPreVenda());
        }



        // Irá deixar os menus invisíveis para poder verificar o nível do usuário
        barraMenu.setVisible(Boolean.FALSE);
        // The counterpart is verificaNivelUsuario, which sets all three visible again before
        // validarMenuBotoes hides what the user's group may not see.
        barraBotoes.setVisible(Boolean.FALSE);
        barraDeStatus.setVisible(Boolean.FALSE);

        // Reads the connection file named by the static NOME_ARQUIVO_CONEXAO, which has to be set
        // before this window is constructed.
        CONFIGURACAO_BANCO_DE_DADOS = new ConfiguracaoBancoDeDados(NOME_ARQUIVO_CONEXAO);

        CONFIGURACAO_BANCO_DE_DADOS.setarUrlServidorNoSistema();


        // The NF-e configuration is the only fiscal setting loaded here, before login; the others
        // are loaded by verificarConfiguracoes.
        CONFIGURACAO_NFE = ConfiguracaoNFeEmpresaUtil.configuracaoNFeEmpresa();

        // Aqui será realizada a configuração do TEF da estação de trabalho
        if (EMPRESA_CONFIGURACAO.getVendaAtivarTef()) { // Verificar na Configuração da empresa se o TEF está habilitado

            RetornaTefEstacaoTrabalho retornaTefEstacaoTrabalho = new RetornaTefEstacaoTrabalho();
            // May return null when this machine has no TEF registration; the next line turns that
            // into a hidden TEF menu, and the sales paths test the same null later.
            TEF_ESTACAO_TRABALHO = retornaTefEstacaoTrabalho.retornaEstacaoDaMaquina();


            // Irá verificar se a estação de trabalho tem TEF cadastrado, se não tiver não carrega o menu TEF
            menuTef.setVisible(TEF_ESTACAO_TRABALHO != null);
        } else {
            // Só será preciso deixar visível o menu TEF visível no menu principal se a opção de TEF da empresa estiver ativa
            menuTef.setVisible(false);
        }

        // Maximizing after centring makes the window fill the screen; the centred position only
        // shows if the window is later restored to normal size.
        setLocationRelativeTo(null);
        setExtendedState(JFrame.MAXIMIZED_BOTH);


        // Reads DadosEstacao's static machine name and IP, which must be filled before this window
        // is built.
        jlEstacaoTrabalho.setText(DadosEstacao.NOME_MAQUINA);
        jlIp.setText("IP " + DadosEstacao.IP_MAQUINA);



        // Configuração para a tecla "ESCAPE"
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape anywhere in this window starts fecharSistema, which still asks for confirmation
        // before anything closes.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharSistema();
            }
        };

        // Registrar no InputMap usando getRootPane()
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        // WHEN_IN_FOCUSED_WINDOW makes each binding fire whichever component of this frame has
        // focus; separate dialogs have their own root panes and are not covered.
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

// Configuração para "CTRL + X"
        KeyStroke controlKeyStrokeX = KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_DOWN_MASK);
        // Ctrl+X logs the current user out and reopens the login, the same action as the Trocar de
        // usuario menu item.
        Action controlActionX = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                trocarUsuario();
            }
        };

// Registrar no InputMap usando getRootPane()
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlKeyStrokeX, "VK_X");
        this.getRootPane().getActionMap().put("VK_X", controlActionX);

// Configuração para "ESPAÇO" (tecla Space)
        KeyStroke spaceKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0, false);
        // A bare Space press opens the sales screen from anywhere in this window; the PDV menu
        // item also uses Space as its accelerator.
        Action spaceAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                abrirPdv();
            }
        };

// Registrar no InputMap usando getRootPane()
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(spaceKeyStroke, "VK_SPACE");
        this.getRootPane().getActionMap().put("VK_SPACE", spaceAction);

// Configuração para "F6"
        KeyStroke f6KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0, false);
        // F6 opens the pre-venda, matching the accelerator set on menuItemPreVenda.
        Action f6Action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                abrirJanelaPreVenda();

            }
        };

        // Registrar no InputMap usando getRootPane()
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f6KeyStroke, "VK_F6");
        this.getRootPane().getActionMap().put("VK_F6", f6Action);



        // A second close listener, beside the one initComponents adds with an empty handler. The
        // title-bar close asks here first; a yes then goes to fecharSistema, which asks its own
        // question, so the user confirms twice before the exit-backup step.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {

                int resposta = MensagemUtil.mensagemConfirmacao("Deseja finalizar essa operação?");

                if (resposta == JOptionPane.YES_OPTION) {
                    fecharSistema();
                }
            }
        });





        // Reads parametros.properties last, once the components exist.
        verificaParametros();

        // Requests focus for the frame so the window-wide key bindings above can fire at once.
        requestFocusInWindow();

        // Hover hints for the toolbar buttons; the keys named in the texts match the bindings
        // above and the accelerators set in initComponents.
        PopMessage.build("Ponto de Venda (ESPAÇO)", 3, btVendaPDV, true);
        PopMessage.build("Cadastro de clientes (F4)", 3, btCadastrosClientes, true);
        PopMessage.build("Cadastro de produtos (F5)", 3, btCadastrosProdutos, true);
        PopMessage.build("Contas a receber (F3)", 3, btFinanceiroContasReceber, true);
        PopMessage.build("Controle de Caixa", 3, btFinanceiroCaixa, true);
        PopMessage.build("Contas a pagar", 3, btFinanceiroContasPagar, true);
        PopMessage.build("Pré-Venda (F6)", 3, btPreVenda, true);
        PopMessage.build("Lista de vendas", 3, btVendasVendasRealizadas, true);
        PopMessage.build("NFe / NFCe Emitidas", 3, btFiscalNotaFiscal, true);
        PopMessage.build("Gráfico de Vendas Por Pagamento", 3, btGraficoVendasPorPagamento, true);
        PopMessage.build("Gráfico Vendas Diária", 3, btGraficosVendasDiaria, true);
        PopMessage.build("Produtos Vendidos", 3, btRelatorioItensVendidos, true);
        PopMessage.build("Relatório de Vendas por Dia", 3, btRelatorioVendasPorDia, true);
        PopMessage.build("Relatório de estoque de produtos", 3, btRelatorioListaEstoque, true);

        // Attached to txtRegistro, which the constructor hid above.
        PopMessage.build("Nº De Série, Click para copiar!", 1, txtRegistro, true);

    }

    /**
     * Runs the exit questions on a SwingWorker background thread, so the caller returns at once
     * and the steps below happen afterwards. Only fecharSistemaTotal ends the process.
     */
    public void fecharSistema() {
        // Cria um SwingWorker para executar a operação em uma thread separada
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                // Any exception, including one from the backup, is recorded through ErroERPUtil
                // and its message shown; the system then stays open.
                try {
                    // Primeira confirmação para sair do sistema
                    if (MensagemUtil.confirmacao("Confirma saída do sistema ?")) {

                        // Verifica se a empresa está configurada para fazer backup ao sair
                        if (EMPRESA_CONFIGURACAO.getFazerBackupAoSairDoSistema()) {

                            // Verifica se a máquina atual é a que deve fazer o backup
                            if (EMPRESA_CONFIGURACAO.getNomeMaquinaFAzerBackupAoSairDoSistema().equalsIgnoreCase(DadosEstacao.NOME_MAQUINA)) {

                                // Segunda confirmação para realizar backup
                                if (MensagemUtil.confirmacao("Fazer backup do sistema ?")) {
                                    // The machine test above ignores case, so a configured name of
                                    // caixa01 matches a station called CAIXA01. After the backup
                                    // this method returns without calling fecharSistemaTotal.
                                    BackupBancoDeDadosPostgreSQL.gerarBackupBancoPadrao();  // Executa o backup
                                } else {
                                    fecharSistemaTotal();  // Fecha o sistema sem backup
                                }
                            } else {
                                fecharSistemaTotal();  // Fecha o sistema sem backup, se não for a máquina correta
                            }
                        } else {
                            fecharSistemaTotal();  // Fecha o sistema se a empresa não está configurada para fazer backup
                        }
                    }
                } catch (Exception e) {
                    // Registro do erro
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(e);
                    MensagemUtil.mensagemGrande(e.getMessage());
                }
                return null;
            }
        };

        // Executa o SwingWorker
        worker.execute();
    }


    /**
     * Clears janela and the singleton reference, then ends the JVM with exit status 0.
     */
    public void fecharSistemaTotal() {

        janela = null;
        formMenu = null;
        System.exit(0);

        if (SystemTray.isSupported()) {
            SystemTray tray = SystemTray.getSystemTray();
            tray.remove(IconeBarraWindows.icon);
        }
    }


    /**
     * Hides the frame without disposing it, so getInstancia still returns the same window and
     * setVisible(true) brings it back with its state. The tray icon is removed only where the
     * platform supports a system tray, and SystemTray.remove does nothing for an icon that was
     * never added.
     */
    public void deixarInvisivel() {
        this.setVisible(false);

        if (SystemTray.isSupported()) {
            SystemTray tray = SystemTray.getSystemTray();
            tray.remove(IconeBarraWindows.icon);
        }
    }

    /**
     * Lazy singleton: the first call runs the whole constructor, including the configuration load.
     * The check and the assignment are not synchronized, so the first call is expected on a single
     * thread such as the Swing event thread.
     */
    public static FormPrincipal getInstancia() {

        if (formMenu == null) {
            formMenu = new FormPrincipal();
        }

        return formMenu;
    }




    /**
     * ImageIO.read returns null when no installed reader recognises the file's format and throws
     * IOException when the file cannot be read.
     */
    private static BufferedImage loadImage(String file) throws IOException {
        // Loads an image as a BufferedImage
        return ImageIO.read(new File(file));
    }


    /**
     * Each call builds a new ParametroSistema over parametros.properties in the application
     * directory and replaces the static PARAMETRO_SISTEMA, then has it read its sections in the
     * order written. Other classes see the new values only after this method returns.
     */
    public void verificaParametros() {


        PARAMETRO_SISTEMA = new ParametroSistema(PathAplicacao.path() +  File.separator + "parametros.properties");

        PARAMETRO_SISTEMA.lerParametrosPeriferico();
        PARAMETRO_SISTEMA.lerParametrosInvoicy();
        PARAMETRO_SISTEMA.lerParametrosEmpresa();
        PARAMETRO_SISTEMA.lerParametrosVenda();
        PARAMETRO_SISTEMA.lerParametrosBalanca();
        PARAMETRO_SISTEMA.lerParametrosGerais();
        PARAMETRO_SISTEMA.lerParametrosNFe();

        PARAMETRO_SISTEMA.lerParametrosCaixa();
        PARAMETRO_SISTEMA.lerParametrosEmpresa();
        PARAMETRO_SISTEMA.lerParametrosVenda();
        PARAMETRO_SISTEMA.lerParametrosRelatorio();
        PARAMETRO_SISTEMA.lerParametrosOrdemServico();
        PARAMETRO_SISTEMA.lerParametrosPagamento();
        PARAMETRO_SISTEMA.lerParametrosCliente();

    }


    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")

    private void initComponents() {

        // The dashboard is created first because the central-panel field is taken from it on the
        // next line.
        panelDashboard = new FormPanelDashboard();
        panelCentral = panelDashboard.formPanelCentral;
        barraDeStatus = new JToolBar();
        panelTxtStatus = new JPanel();
        txtRegistro = new JLabel();
        lbUsuario = new JLabel();
        jLabel1 = new JLabel();
        jlEstacaoTrabalho = new JLabel();
        jLabel2 = new JLabel();
        jlIp = new JLabel();
        lbEspaco = new JLabel();
        lbBancoDeDados = new JLabel();
        jLabel4 = new JLabel();
        lbCarregando = new JLabel();
        barraBotoes = new JToolBar();
        btVendaPDV = new JButton();

        btPreVenda = new JButton();
        btCadastrosProdutos = new JButton();
        btCadastrosClientes = new JButton();
        btFinanceiroContasPagar = new JButton();
        btFinanceiroContasReceber = new JButton();
        btFinanceiroCaixa = new JButton();


        btVendasVendasRealizadas = new JButton();
        btOrdemServico = new JButton();
        btFiscalNotaFiscal = new JButton();

        btGraficosVendasDiaria = new JButton();
        btGraficosComissaoVendas = new JButton();
        btRelatorioVendasComissao = new JButton();
        btGraficoVendasPorPagamento = new JButton();
        btRelatorioItensVendidos = new JButton();
        btRelatorioVendasPorDia = new JButton();
        btRelatorioListaEstoque = new JButton();

        barraMenu = new JMenuBar();
        menuArquivo = new JMenu();
        jMenuItem7 = new JMenuItem();
        jSeparator43 = new JPopupMenu.Separator();

        jMenuItem54 = new JMenuItem();
        jSeparator41 = new JPopupMenu.Separator();
        menuItemRealizarBackup = new JMenuItem();
        jSeparator39 = new JPopupMenu.Separator();

        menuImportacao = new JMenu();
        jMenuItem10 = new JMenuItem();
        jSeparator45 = new JPopupMenu.Separator();
        jMenuItem153 = new JMenuItem();
        jSeparator155 = new JPopupMenu.Separator();
        jMenuItem2 = new JMenuItem();
        jSeparator38 = new JPopupMenu.Separator();
        jMenuItem8 = new JMenuItem();
        jSeparator36 = new JPopupMenu.Separator();
        jMenuItem1 = new JMenuItem();
        jSeparator37 = new JPopupMenu.Separator();
        jMenuItem11 = new JMenuItem();
        jSeparator44 = new JPopupMenu.Separator();
        jMenuItem15 = new JMenuItem();
        menuItemImportacaoDFe = new JMenuItem();
        jSeparator47 = new JPopupMenu.Separator();
        jMenuItem13 = new JMenuItem();
        jSeparator46 = new JPopupMenu.Separator();
        jMenuItem14 = new JMenuItem();
        menuCadastros = new JMenu();
        jMenuItem3 = new JMenuItem();
        jMenuItem52 = new JMenuItem();
        menuItemProdutoMarcas = new JMenuItem();

        jSeparator153 = new JPopupMenu.Separator();
        menuItemPromocaoDeProdutos3 = new JMenuItem();
        menuItemPromocaoDeProdutos1 = new JMenuItem();

        jSeparator14 = new JPopupMenu.Separator();

        jMenuItem12 = new JMenuItem();
        menuItemFornecedores = new JMenuItem();
        menuItemTransportadora = new JMenuItem();
        jSeparator12 = new JPopupMenu.Separator();
        jMenuItem20 = new JMenuItem();
        menuItemUsuario = new JMenuItem();
        menuItemVendedores = new JMenuItem();

        menuItemFormasPagamento = new JMenuItem();
        menuItemTipoPagamento = new JMenuItem();

        menuItemCadastroMesas = new JMenuItem();
        jSeparator154 = new JPopupMenu.Separator();
        menuItemCadastroOsEquipamento = new JMenuItem();
        menuItemCadastroOsModelo = new JMenuItem();
        menuItemCadastroOsMarca = new JMenuItem();
        menuEstoque = new JMenu();

        menuItemEstoqueRecebimentoProdutos = new JMenuItem();
        jSeparator4 = new JPopupMenu.Separator();

        menuItemImpressaoEtiquetas80_25 = new JMenuItem();

        menuFinanceiro = new JMenu();
        menuItemContaReceber = new JMenuItem();
        menuItemContaPagar = new JMenuItem();

        menuTef1 = new JMenu();
        menuItemSitefGerencial1 = new JMenuItem();
        jSeparator123 = new JPopupMenu.Separator();
        jMenuItem163 = new JMenuItem();

        menuVendas = new JMenu();

        jSeparator109 = new JPopupMenu.Separator();
        menuItemVendaPDV = new JMenuItem();
        menuItemPreVenda = new JMenuItem();
        menuItemCaixa = new JMenuItem();
        jSeparator151 = new JPopupMenu.Separator();
        menuItemAbrirGaveta = new JMenuItem();
        jSeparator5 = new JPopupMenu.Separator();
        menuItemListaVenda = new JMenuItem();

        menuTef = new JMenu();
        menuItemSitefGerencial = new JMenuItem();
        jSeparator122 = new JPopupMenu.Separator();
        jMenuItem162 = new JMenuItem();
        menuListaTransacoesTef = new JMenuItem();
        menuRelatorios = new JMenu();
        menuItemCurvaABC = new JMenuItem();
        menuItemRelatorioPersonalizadoEmExcel = new JMenu();
        menuRelatorioPersonalizado = new JMenu();
        menuFiscal = new JMenu();
        menuIntegracoes = new JMenu();
        menuItemStatusNFe1 = new JMenuItem();
        menuItemStatusNFe = new JMenuItem();
        menuItemGerenciarNFe = new JMenuItem();

        jSeparator24 = new JPopupMenu.Separator();

        menuIBPTNCM = new JMenuItem();
        menuConfiguracoes = new JMenu();
        jMenuItem9 = new JMenuItem();
        menuItemConfiguracaoEmpresa = new JMenuItem();
        menuItemConfiguracaoEmpresa4 = new JMenuItem();
        menuItemConfiguracaoEmpresa5 = new JMenuItem();
        menuItemConfiguracaoEmpresa3 = new JMenuItem();

        jMenuItem82 = new JMenuItem();
        menuItemConfiguracaoTefCadastroConfiguracao = new JMenuItem();
        jMenuItem165 = new JMenuItem();
        menuItemConfiguracaoNFe = new JMenuItem();

        menuItemNumeroNFeInutilizado = new JMenuItem();
        jMenuItem83 = new JMenuItem();
        jMenuItem88 = new JMenuItem();
        jMenuItem160 = new JMenuItem();

        menuItemSmartTef1 = new JMenuItem();
        menuAjuda = new JMenu();
        jSeparator9 = new JPopupMenu.Separator();
        jMenuItem148 = new JMenuItem();
        menuItemRegistroSistema = new JMenuItem();
        menuItemAtualizarSistema = new JMenuItem();

        setBackground(new Color(255, 255, 255));
        setFont(new Font("Tahoma Light", 0, 12)); // NOI18N
        // The window cannot be shrunk below 1200 by 675 pixels.
        setMinimumSize(new Dimension(1200, 675));
        // Forwards resizes to formComponentResized, whose body is empty.
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                formComponentResized(evt);
            }
        });
        // The title bar's close is left to the listener the constructor adds, which asks first.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        // The content pane keeps JFrame's default BorderLayout: dashboard in the centre, status
        // bar at the south, toolbar at the north.
        getContentPane().add(panelDashboard, BorderLayout.CENTER);

        barraDeStatus.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Floatable off keeps the status bar from being dragged out of the frame.
        barraDeStatus.setFloatable(false);
        barraDeStatus.setAutoscrolls(true);

        panelTxtStatus.setOpaque(false);
        // Left-aligned flow, so the status entries appear in the order added: serial, user,
        // workstation, IP, database, then the updater message.
        panelTxtStatus.setLayout(new FlowLayout(FlowLayout.LEFT));

        txtRegistro.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtRegistro.setHorizontalAlignment(SwingConstants.CENTER);
        // Icons are loaded from the classpath; getResource returns null for a missing resource and
        // ImageIcon then throws, so renaming an icon file stops the window from being built.
        txtRegistro.setIcon(new ImageIcon(getClass().getResource("/resources/icons/icons8_Key_Security_24px.png"))); // NOI18N
        txtRegistro.setText("Nº Série ");
        // A grey line on the right and 4 pixels of padding separate the serial label from the user
        // entry.
        txtRegistro.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 0, 2, new Color(196, 196, 196)), BorderFactory.createEmptyBorder(0, 0, 0, 4)));
        txtRegistro.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtRegistroMouseClicked(evt);
            }
        });
        panelTxtStatus.add(txtRegistro);

        lbUsuario.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbUsuario.setIcon(new ImageIcon(getClass().getResource("/resources/icons/icones-acesso-pratico/Admin.png"))); // NOI18N
        panelTxtStatus.add(lbUsuario);

        jLabel1.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        // Six spaces give a fixed gap between status entries; jLabel2, lbEspaco and jLabel4 do the
        // same.
        jLabel1.setText("      ");
        panelTxtStatus.add(jLabel1);

        jlEstacaoTrabalho.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jlEstacaoTrabalho.setIcon(new ImageIcon(getClass().getResource("/resources/icons/icones-acesso-pratico/Desenvolvimento.png"))); // NOI18N
        panelTxtStatus.add(jlEstacaoTrabalho);

        jLabel2.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel2.setText("      ");
        panelTxtStatus.add(jLabel2);

        jlIp.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jlIp.setIcon(new ImageIcon(getClass().getResource("/resources/icons/icones-acesso-pratico/I.P.png"))); // NOI18N
        panelTxtStatus.add(jlIp);

        lbEspaco.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        lbEspaco.setText("      ");
        panelTxtStatus.add(lbEspaco);

        lbBancoDeDados.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        lbBancoDeDados.setIcon(new ImageIcon(getClass().getResource("/resources/icons/icones-acesso-pratico/Banco de dados.png"))); // NOI18N
        panelTxtStatus.add(lbBancoDeDados);

        jLabel4.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        jLabel4.setText("      ");
        panelTxtStatus.add(jLabel4);

        lbCarregando.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        lbCarregando.setForeground(new Color(24, 44, 97));
        // Hidden until setCarregando shows it with a message.
        lbCarregando.setVisible(false);
        panelTxtStatus.add(lbCarregando);

        barraDeStatus.add(panelTxtStatus);

        getContentPane().add(barraDeStatus, BorderLayout.SOUTH);

        barraBotoes.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        barraBotoes.setFloatable(false);
        barraBotoes.setAutoscrolls(true);
        // Fixes the toolbar height at 100 pixels; in the north position its width follows the
        // frame.
        barraBotoes.setPreferredSize(new Dimension(1085, 100));

        // Every toolbar button shows its text under its icon, paints no border and is not
        // focusable, so a click leaves keyboard focus where it was and the window's key bindings
        // keep working.
        btVendaPDV.setIcon(new ImageIcon(getClass().getResource("/resources/icons/icones-acesso-pratico/PDV.png"))); // NOI18N
        btVendaPDV.setText("PDV");
        btVendaPDV.setToolTipText("");
        btVendaPDV.setBorderPainted(false);
        btVendaPDV.setFocusable(false);
        btVendaPDV.setHorizontalTextPosition(SwingConstants.CENTER);
        btVendaPDV.setOpaque(false);
        btVendaPDV.setVerticalTextPosition(SwingConstants.BOTTOM);
        btVendaPDV.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btVendaPDVActionPerformed(evt);
            }
        });
        barraBotoes.add(btVendaPDV);

        btPreVenda.setIcon(new ImageIcon(getClass().getResource("/resources/icons/icones-acesso-pratico/Pre-venda.png"))); // NOI18N
        btPreVenda.setText("Pré-Venda");
        btPreVenda.setToolTipText("");
        btPreVenda.setBorderPainted(false);
        btPreVenda.setFocusable(false);
        btPreVenda.setHorizontalTextPosition(SwingConstants.CENTER);
        btPreVenda.setOpaque(false);
        btPreVenda.setVerticalTextPosition(SwingConstants.BOTTOM);
        btPreVenda.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btPreVendaActionPerformed(evt);
            }
        });
        barraBotoes.add(btPreVenda);

        btCadastrosProdutos.setIcon(new ImageIcon(getClass().getResource("/resources/icons/icones-acesso-pratico/Produtos.png"))); // NOI18N
        btCadastrosProdutos.setText("Produtos");
        btCadastrosProdutos.setToolTipText("");
        btCadastrosProdutos.setBorderPainted(false);
        btCadastrosProdutos.setFocusable(false);
        btCadastrosProdutos.setHorizontalTextPosition(SwingConstants.CENTER);
        btCadastrosProdutos.setOpaque(false);
        btCadastrosProdutos.setVerticalTextPosition(SwingConstants.BOTTOM);
        btCadastrosProdutos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCadastrosProdutosActionPerformed(evt);
            }
        });
        barraBotoes.add(btCadastrosProdutos);

        btCadastrosClientes.setIcon(new ImageIcon(getClass().getResource("/resources/icons/icones-acesso-pratico/Clientes.png"))); // NOI18N
        btCadastrosClientes.setText("Clientes");
        btCadastrosClientes.setToolTipText("");
        btCadastrosClientes.setBorderPainted(false);
        btCadastrosClientes.setFocusable(false);
        btCadastrosClientes.setHorizontalTextPosition(SwingConstants.CENTER);
        btCadastrosClientes.setOpaque(false);
        btCadastrosClientes.setVerticalTextPosition(SwingConstants.BOTTOM);
        btCadastrosClientes.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCadastrosClientesActionPerformed(evt);
            }
        });
        barraBotoes.add(btCadastrosClientes);

        btFinanceiroContasPagar.setIcon(new ImageIcon(getClass().getResource("/resources/icons/icones-acesso-pratico/Pagar.png"))); // NOI18N
        btFinanceiroContasPagar.setText("Pagar");
        btFinanceiroContasPagar.setToolTipText("");
        btFinanceiroContasPagar.setBorderPainted(false);
        btFinanceiroContasPagar.setFocusable(false);
        btFinanceiroContasPagar.setHorizontalTextPosition(SwingConstants.CENTER);
        btFinanceiroContasPagar.setOpaque(false);
        btFinanceiroContasPagar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btFinanceiroContasPagar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFinanceiroContasPagarActionPerformed(evt);
            }
        });
        barraBotoes.add(btFinanceiroContasPagar);

        btFinanceiroContasReceber.setIcon(new ImageIcon(getClass().getResource("/resources/icons/icones-acesso-pratico/Receber.png"))); // NOI18N
        btFinanceiroContasReceber.setText("Receber");
        btFinanceiroContasReceber.setToolTipText("");
        btFinanceiroContasReceber.setBorderPainted(false);
        btFinanceiroContasReceber.setFocusable(false);
        btFinanceiroContasReceber.setHorizontalTextPosition(SwingConstants.CENTER);
        btFinanceiroContasReceber.setOpaque(false);
        btFinanceiroContasReceber.setVerticalTextPosition(SwingConstants.BOTTOM);
        btFinanceiroContasReceber.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFinanceiroContasReceberActionPerformed(evt);
            }
        });
        barraBotoes.add(btFinanceiroContasReceber);

        btFinanceiroCaixa.setIcon(new ImageIcon(getClass().getResource("/resources/icons/icones-acesso-pratico/Caixa.png"))); // NOI18N
        btFinanceiroCaixa.setText("Caixa");
        btFinanceiroCaixa.setToolTipText("");
        btFinanceiroCaixa.setBorderPainted(false);
        btFinanceiroCaixa.setFocusable(false);
        btFinanceiroCaixa.setHorizontalTextPosition(SwingConstants.CENTER);
        btFinanceiroCaixa.setOpaque(false);
        btFinanceiroCaixa.setVerticalTextPosition(SwingConstants.BOTTOM);
        btFinanceiroCaixa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFinanceiroCaixaActionPerformed(evt);
            }
        });
        barraBotoes.add(btFinanceiroCaixa);

        btVendasVendasRealizadas.setIcon(new ImageIcon(getClass().getResource("/resources/icons/icones-acesso-pratico/Vendas.png"))); // NOI18N
        btVendasVendasRealizadas.setText("Vendas");
        btVendasVendasRealizadas.setToolTipText("");
        btVendasVendasRealizadas.setBorderPainted(false);
        btVendasVendasRealizadas.setFocusable(false);
        btVendasVendasRealizadas.setHorizontalTextPosition(SwingConstants.CENTER);
        btVendasVendasRealizadas.setOpaque(false);
        btVendasVendasRealizadas.setVerticalTextPosition(SwingConstants.BOTTOM);
        btVendasVendasRealizadas.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btVendasVendasRealizadasActionPerformed(evt);
            }
        });
        barraBotoes.add(btVendasVendasRealizadas);

        btOrdemServico.setIcon(new ImageIcon(getClass().getResource("/resources/icons/icones-acesso-pratico/icone_os.png"))); // NOI18N
        btOrdemServico.setText("O.S");
        btOrdemServico.setToolTipText("");
        btOrdemServico.setBorderPainted(false);
        btOrdemServico.setFocusable(false);
        btOrdemServico.setHorizontalTextPosition(SwingConstants.CENTER);
        btOrdemServico.setOpaque(false);
        btOrdemServico.setVerticalTextPosition(SwingConstants.BOTTOM);
        btOrdemServico.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btOrdemServicoActionPerformed(evt);
            }
        });
        barraBotoes.add(btOrdemServico);

        btFiscalNotaFiscal.setIcon(new ImageIcon(getClass().getResource("/resources/icons/icones-acesso-pratico/NFe.png"))); // NOI18N
        btFiscalNotaFiscal.setText("NF-e/NFC-e");
        btFiscalNotaFiscal.setToolTipText("");
        btFiscalNotaFiscal.setBorderPainted(false);
        btFiscalNotaFiscal.setFocusable(false);
        btFiscalNotaFiscal.setHorizontalTextPosition(SwingConstants.CENTER);
        btFiscalNotaFiscal.setOpaque(false);
        btFiscalNotaFiscal.setVerticalTextPosition(SwingConstants.BOTTOM);
        btFiscalNotaFiscal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFiscalNotaFiscalActionPerformed(evt);
            }
        });
        barraBotoes.add(btFiscalNotaFiscal);

        btGraficosVendasDiaria.setIcon(new ImageIcon(getClass().getResource("/resources/icons/icones-acesso-pratico/Vendas diarias.png"))); // NOI18N
        btGraficosVendasDiaria.setText("Vendas Diária");
        btGraficosVendasDiaria.setToolTipText("");
        btGraficosVendasDiaria.setBorderPainted(false);
        btGraficosVendasDiaria.setFocusable(false);
        btGraficosVendasDiaria.setHorizontalTextPosition(SwingConstants.CENTER);
        btGraficosVendasDiaria.setOpaque(false);
        btGraficosVendasDiaria.setVerticalTextPosition(SwingConstants.BOTTOM);
        btGraficosVendasDiaria.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btGraficosVendasDiariaActionPerformed(evt);
            }
        });
        barraBotoes.add(btGraficosVendasDiaria);

        btGraficosComissaoVendas.setIcon(new ImageIcon(getClass().getResource("/resources/icons/icones-acesso-pratico/Vendas diarias.png"))); // NOI18N
        btGraficosComissaoVendas.setText("Gráfico Comissão");
        btGraficosComissaoVendas.setToolTipText("");
        btGraficosComissaoVendas.setBorderPainted(false);
        btGraficosComissaoVendas.setFocusable(false);
        btGraficosComissaoVendas.setHorizontalTextPosition(SwingConstants.CENTER);
        btGraficosComissaoVendas.setOpaque(false);
        btGraficosComissaoVendas.setVerticalTextPosition(SwingConstants.BOTTOM);
        btGraficosComissaoVendas.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btGraficosComissaoVendasActionPerformed(evt);
            }
        });
        barraBotoes.add(btGraficosComissaoVendas);

        btRelatorioVendasComissao.setIcon(new ImageIcon(getClass().getResource("/resources/icons/icones-acesso-pratico/Vendas por dia.png"))); // NOI18N
        btRelatorioVendasComissao.setText("Vendas Comissão");
        btRelatorioVendasComissao.setToolTipText("");
        btRelatorioVendasComissao.setBorderPainted(false);
        btRelatorioVendasComissao.setFocusable(false);
        btRelatorioVendasComissao.setHorizontalTextPosition(SwingConstants.CENTER);
        // The two wider labels get fixed sizes, 120 by 84 pixels here and 150 by 84 for the
        // payments chart below, so their longer text is not cut.
        btRelatorioVendasComissao.setMaximumSize(new Dimension(120, 84));
        btRelatorioVendasComissao.setMinimumSize(new Dimension(120, 84));
        btRelatorioVendasComissao.setOpaque(false);
        btRelatorioVendasComissao.setPreferredSize(new Dimension(120, 84));
        btRelatorioVendasComissao.setVerticalTextPosition(SwingConstants.BOTTOM);
        btRelatorioVendasComissao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btRelatorioVendasComissaoActionPerformed(evt);
            }
        });
        barraBotoes.add(btRelatorioVendasComissao);

        btGraficoVendasPorPagamento.setIcon(new ImageIcon(getClass().getResource("/resources/icons/icones-acesso-pratico/Vendas por pagamentos.png"))); // NOI18N
        btGraficoVendasPorPagamento.setText("Gráfico de Pagamentos");
        btGraficoVendasPorPagamento.setToolTipText("");
        btGraficoVendasPorPagamento.setBorderPainted(false);
        btGraficoVendasPorPagamento.setFocusable(false);
        btGraficoVendasPorPagamento.setHorizontalTextPosition(SwingConstants.CENTER);
        btGraficoVendasPorPagamento.setMaximumSize(new Dimension(150, 84));
        btGraficoVendasPorPagamento.setMinimumSize(new Dimension(150, 84));
        btGraficoVendasPorPagamento.setOpaque(false);
        btGraficoVendasPorPagamento.setPreferredSize(new Dimension(150, 84));
        btGraficoVendasPorPagamento.setVerticalTextPosition(SwingConstants.BOTTOM);
        btGraficoVendasPorPagamento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btGraficoVendasPorPagamentoActionPerformed(evt);
            }
        });
        barraBotoes.add(btGraficoVendasPorPagamento);

        btRelatorioItensVendidos.setIcon(new ImageIcon(getClass().getResource("/resources/icons/icones-acesso-pratico/Itens vendidos.png"))); // NOI18N
        btRelatorioItensVendidos.setText("Itens Vendidos");
        btRelatorioItensVendidos.setToolTipText("");
        btRelatorioItensVendidos.setBorderPainted(false);
        btRelatorioItensVendidos.setFocusable(false);
        btRelatorioItensVendidos.setHorizontalTextPosition(SwingConstants.CENTER);
        btRelatorioItensVendidos.setOpaque(false);
        btRelatorioItensVendidos.setVerticalTextPosition(SwingConstants.BOTTOM);
        btRelatorioItensVendidos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btRelatorioItensVendidosActionPerformed(evt);
            }
        });
        barraBotoes.add(btRelatorioItensVendidos);

        btRelatorioVendasPorDia.setIcon(new ImageIcon(getClass().getResource("/resources/icons/icones-acesso-pratico/Vendas por dia.png"))); // NOI18N
        btRelatorioVendasPorDia.setText("Vendas por dia");
        btRelatorioVendasPorDia.setToolTipText("");
        btRelatorioVendasPorDia.setBorderPainted(false);
        btRelatorioVendasPorDia.setFocusable(false);
        btRelatorioVendasPorDia.setHorizontalTextPosition(SwingConstants.CENTER);
        btRelatorioVendasPorDia.setOpaque(false);
        btRelatorioVendasPorDia.setVerticalTextPosition(SwingConstants.BOTTOM);
        btRelatorioVendasPorDia.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btRelatorioVendasPorDiaActionPerformed(evt);
            }
        });
        barraBotoes.add(btRelatorioVendasPorDia);

        btRelatorioListaEstoque.setIcon(new ImageIcon(getClass().getResource("/resources/icons/icones-acesso-pratico/Lista de estoque.png"))); // NOI18N
        btRelatorioListaEstoque.setText("Lista de Estoque");
        btRelatorioListaEstoque.setToolTipText("");
        btRelatorioListaEstoque.setBorderPainted(false);
        btRelatorioListaEstoque.setFocusable(false);
        btRelatorioListaEstoque.setHorizontalTextPosition(SwingConstants.CENTER);
        btRelatorioListaEstoque.setOpaque(false);
        btRelatorioListaEstoque.setVerticalTextPosition(SwingConstants.BOTTOM);
        btRelatorioListaEstoque.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btRelatorioListaEstoqueActionPerformed(evt);
            }
        });
        barraBotoes.add(btRelatorioListaEstoque);

        getContentPane().add(barraBotoes, BorderLayout.NORTH);

        menuArquivo.setText("Arquivos");

        // Same action as Ctrl+X.
        jMenuItem7.setText("Trocar de usuario");
        jMenuItem7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem7ActionPerformed(evt);
            }
        });
        menuArquivo.add(jMenuItem7);
        menuArquivo.add(jSeparator43);

        // Runs the scale export in exportarTXTBalanca, which picks the file format from the
        // company flags.
        jMenuItem54.setText("Exportar arquivo de itens Toledo MGV / Filizola");
        jMenuItem54.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem54ActionPerformed(evt);
            }
        });
        menuArquivo.add(jMenuItem54);
        menuArquivo.add(jSeparator41);

        // Runs the backup directly, without the confirmations that the exit path asks.
        menuItemRealizarBackup.setText("Backup dos dados");
        menuItemRealizarBackup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemRealizarBackupActionPerformed(evt);
            }
        });
        menuArquivo.add(menuItemRealizarBackup);
        menuArquivo.add(jSeparator39);

        menuImportacao.setText("Importação de dados");

        // Each import item below checks LICENCA_DEMO in its handler before opening its screen.
        jMenuItem10.setText("Gereciador de importação de cadastros");
        jMenuItem10.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem10ActionPerformed(evt);
            }
        });
        menuImportacao.add(jMenuItem10);
        menuImportacao.add(jSeparator45);

        jMenuItem153.setText("Importação de categorias de produtos (Excel)");
        jMenuItem153.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem153ActionPerformed(evt);
            }
        });
        menuImportacao.add(jMenuItem153);
        menuImportacao.add(jSeparator155);

        jMenuItem2.setText("Importação de marcas de produtos (Excel)");
        jMenuItem2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        menuImportacao.add(jMenuItem2);
        menuImportacao.add(jSeparator38);

        jMenuItem8.setText("Importação de localizações de produtos (Excel)");
        jMenuItem8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem8ActionPerformed(evt);
            }
        });
        menuImportacao.add(jMenuItem8);
        menuImportacao.add(jSeparator36);

        jMenuItem1.setText("Importação de produtos (Excel)");
        jMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        menuImportacao.add(jMenuItem1);
        menuImportacao.add(jSeparator37);

        jMenuItem11.setText("Importação de Clientes (Excel)");
        jMenuItem11.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem11ActionPerformed(evt);
            }
        });
        menuImportacao.add(jMenuItem11);
        menuImportacao.add(jSeparator44);

        jMenuItem15.setText("Importação de Fornecedores (Excel)");
        jMenuItem15.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem15ActionPerformed(evt);
            }
        });
        menuImportacao.add(jMenuItem15);

        menuItemImportacaoDFe.setText("Importar documentos Eletrônicos (NF-e/NFC-e)");
        menuItemImportacaoDFe.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemImportacaoDFeActionPerformed(evt);
            }
        });
        menuImportacao.add(menuItemImportacaoDFe);
        menuImportacao.add(jSeparator47);

        jMenuItem13.setText("Importação de Contas a Receber");
        jMenuItem13.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem13ActionPerformed(evt);
            }
        });
        menuImportacao.add(jMenuItem13);
        menuImportacao.add(jSeparator46);

        jMenuItem14.setText("Importação de Contas a Pagar");
        jMenuItem14.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem14ActionPerformed(evt);
            }
        });
        menuImportacao.add(jMenuItem14);

        // The import submenu ends Arquivos here; adicionarTelas later adds further items after it.
        menuArquivo.add(menuImportacao);

        barraMenu.add(menuArquivo);

        menuCadastros.setText("Cadastros");

        // F5 matches the hint on the Produtos button and the F5 case in Eventos.
        jMenuItem3.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        jMenuItem3.setText("Produtos");
        jMenuItem3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem3ActionPerformed(evt);
            }
        });
        menuCadastros.add(jMenuItem3);

        jMenuItem52.setText("Categorias");
        jMenuItem52.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem52ActionPerformed(evt);
            }
        });
        menuCadastros.add(jMenuItem52);

        menuItemProdutoMarcas.setText("Marcas");
        menuItemProdutoMarcas.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemProdutoMarcasActionPerformed(evt);
            }
        });
        menuCadastros.add(menuItemProdutoMarcas);

        menuCadastros.add(jSeparator153);

        menuItemPromocaoDeProdutos3.setText("Grupo de adicionais");
        menuItemPromocaoDeProdutos3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemPromocaoDeProdutos3ActionPerformed(evt);
            }
        });
        menuCadastros.add(menuItemPromocaoDeProdutos3);

        menuItemPromocaoDeProdutos1.setText("Adicionais");
        menuItemPromocaoDeProdutos1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemPromocaoDeProdutos1ActionPerformed(evt);
            }
        });
        menuCadastros.add(menuItemPromocaoDeProdutos1);
        menuCadastros.add(jSeparator14);

        // F4 opens clients, as does the F4 case in Eventos.
        jMenuItem12.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
        jMenuItem12.setText("Clientes");
        jMenuItem12.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem12ActionPerformed(evt);
            }
        });
        menuCadastros.add(jMenuItem12);

        menuItemFornecedores.setText("Fornecedores");
        menuItemFornecedores.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemFornecedoresActionPerformed(evt);
            }
        });
        menuCadastros.add(menuItemFornecedores);

        menuItemTransportadora.setText("Transportadoras");
        menuItemTransportadora.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemTransportadoraActionPerformed(evt);
            }
        });
        menuCadastros.add(menuItemTransportadora);
        menuCadastros.add(jSeparator12);

        // Opens the company record; acessarCadastroEmpresa opens the same screen.
        jMenuItem20.setText("Empresa");
        jMenuItem20.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem20ActionPerformed(evt);
            }
        });
        menuCadastros.add(jMenuItem20);

        menuItemUsuario.setText("Usuários");
        menuItemUsuario.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemUsuarioActionPerformed(evt);
            }
        });
        menuCadastros.add(menuItemUsuario);

        menuItemVendedores.setText("Vendedores");
        menuItemVendedores.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemVendedoresActionPerformed(evt);
            }
        });
        menuCadastros.add(menuItemVendedores);

        menuItemFormasPagamento.setText("Formas de pagamento");
        menuItemFormasPagamento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemFormasPagamentoActionPerformed(evt);
            }
        });
        menuCadastros.add(menuItemFormasPagamento);

        menuItemTipoPagamento.setText("Tipo de pagamento");
        menuItemTipoPagamento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemTipoPagamentoActionPerformed(evt);
            }
        });
        menuCadastros.add(menuItemTipoPagamento);

        menuItemCadastroMesas.setText("Mesas");
        menuItemCadastroMesas.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemCadastroMesasActionPerformed(evt);
            }
        });
        menuCadastros.add(menuItemCadastroMesas);
        menuCadastros.add(jSeparator154);

        menuItemCadastroOsEquipamento.setText("O.S | Equipamentos");
        menuItemCadastroOsEquipamento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemCadastroOsEquipamentoActionPerformed(evt);
            }
        });
        menuCadastros.add(menuItemCadastroOsEquipamento);

        menuItemCadastroOsModelo.setText("O.S | Modelos");
        menuItemCadastroOsModelo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemCadastroOsModeloActionPerformed(evt);
            }
        });
        menuCadastros.add(menuItemCadastroOsModelo);

        menuItemCadastroOsMarca.setText("O.S | Marcas");
        menuItemCadastroOsMarca.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemCadastroOsMarcaActionPerformed(evt);
            }
        });
        menuCadastros.add(menuItemCadastroOsMarca);

        barraMenu.add(menuCadastros);

        menuEstoque.setText("Estoque");

        // F2 accelerator, also mapped in Eventos.
        menuItemEstoqueRecebimentoProdutos.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
        menuItemEstoqueRecebimentoProdutos.setText("Recebimento de produtos");
        menuItemEstoqueRecebimentoProdutos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemEstoqueRecebimentoProdutosActionPerformed(evt);
            }
        });
        menuEstoque.add(menuItemEstoqueRecebimentoProdutos);
        menuEstoque.add(jSeparator4);

        menuItemImpressaoEtiquetas80_25.setText("Impressão de etiqueta");
        menuItemImpressaoEtiquetas80_25.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemImpressaoEtiquetas80_25ActionPerformed(evt);
            }
        });
        menuEstoque.add(menuItemImpressaoEtiquetas80_25);

        barraMenu.add(menuEstoque);

        menuFinanceiro.setText("Receber / Pagar");

        // F3 accelerator; the Receber toolbar button opens the same screen.
        menuItemContaReceber.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
        menuItemContaReceber.setText("Contas a receber");
        menuItemContaReceber.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemContaReceberActionPerformed(evt);
            }
        });
        menuFinanceiro.add(menuItemContaReceber);

        menuItemContaPagar.setText("Contas a pagar");
        menuItemContaPagar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemContaPagarActionPerformed(evt);
            }
        });
        menuFinanceiro.add(menuItemContaPagar);

        barraMenu.add(menuFinanceiro);

        // This menu holds the register items, while menuTef below holds the TEF ones.
        menuTef1.setText("Caixa");

        // Runs the same register check as the Caixa toolbar button.
        menuItemSitefGerencial1.setText("Visualizar caixa");
        menuItemSitefGerencial1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemSitefGerencial1ActionPerformed(evt);
            }
        });
        menuTef1.add(menuItemSitefGerencial1);
        menuTef1.add(jSeparator123);

        // Opens the register manager through chamarMovimentacaoCaixa.
        jMenuItem163.setText("Gerenciador de caixa");
        jMenuItem163.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem163ActionPerformed(evt);
            }
        });
        menuTef1.add(jMenuItem163);

        barraMenu.add(menuTef1);

        menuVendas.setText("Vendas");
        menuVendas.add(jSeparator109);

        // Space is also bound at window level in the constructor, so the sales screen opens by
        // either route.
        menuItemVendaPDV.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0));
        menuItemVendaPDV.setText("PDV - Ponto de Venda");
        menuItemVendaPDV.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemVendaPDVActionPerformed(evt);
            }
        });
        menuVendas.add(menuItemVendaPDV);

        // F6 accelerator; the constructor may replace this text with the company's own title.
        menuItemPreVenda.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0));
        menuItemPreVenda.setText("Pedidos / Pré-Venda ");
        menuItemPreVenda.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemPreVendaActionPerformed(evt);
            }
        });
        menuVendas.add(menuItemPreVenda);

        // Same path as the Caixa toolbar button.
        menuItemCaixa.setText("Caixa");
        menuItemCaixa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemCaixaActionPerformed(evt);
            }
        });
        menuVendas.add(menuItemCaixa);
        menuVendas.add(jSeparator151);

        // Asks for confirmation before opening the drawer; see abrirGaveta.
        menuItemAbrirGaveta.setText("Gaveta de Dinheiro");
        menuItemAbrirGaveta.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemAbrirGavetaActionPerformed(evt);
            }
        });
        menuVendas.add(menuItemAbrirGaveta);
        menuVendas.add(jSeparator5);

        menuItemListaVenda.setText("Vendas Registradas");
        menuItemListaVenda.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemListaVendaActionPerformed(evt);
            }
        });
        menuVendas.add(menuItemListaVenda);

        barraMenu.add(menuVendas);

        // Visibility is decided in the constructor from the company flag and this machine's TEF
        // registration.
        menuTef.setText("Tef");

        // Hidden by validarMenuBotoes unless the company record marks that TEF as its default.
        menuItemSitefGerencial.setText("TEF Transações Gerencial");
        menuItemSitefGerencial.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemSitefGerencialActionPerformed(evt);
            }
        });
        menuTef.add(menuItemSitefGerencial);
        menuTef.add(jSeparator122);

        jMenuItem162.setText("Tef Transação avulsa");
        jMenuItem162.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem162ActionPerformed(evt);
            }
        });
        menuTef.add(jMenuItem162);

        menuListaTransacoesTef.setText("Lista de transações de TEF");
        menuListaTransacoesTef.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuListaTransacoesTefActionPerformed(evt);
            }
        });
        menuTef.add(menuListaTransacoesTef);

        barraMenu.add(menuTef);

        menuRelatorios.setText("Relatórios");

        menuItemCurvaABC.setText("Curva ABC de produtos");
        menuItemCurvaABC.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemCurvaABCActionPerformed(evt);
            }
        });
        menuRelatorios.add(menuItemCurvaABC);

        // Left empty here and filled in the constructor.
        menuRelatorioPersonalizado.setText("Relatórios personalizados");
        menuRelatorios.add(menuRelatorioPersonalizado);

        menuItemRelatorioPersonalizadoEmExcel.setText("Relatórios personalizados em Excel");
        menuRelatorios.add(menuItemRelatorioPersonalizadoEmExcel);

        barraMenu.add(menuRelatorios);

        menuFiscal.setText("Fiscal");

        // Queries the NFC-e service status; the next item does the same for NF-e.
        menuItemStatusNFe1.setText("Status NFCe");
        menuItemStatusNFe1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemStatusNFe1ActionPerformed(evt);
            }
        });
        menuFiscal.add(menuItemStatusNFe1);

        menuItemStatusNFe.setText("Status NFe");
        menuItemStatusNFe.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemStatusNFeActionPerformed(evt);
            }
        });
        menuFiscal.add(menuItemStatusNFe);

        // Same screen as the NF-e/NFC-e toolbar button, blocked under a demo licence.
        menuItemGerenciarNFe.setText("Emissor de NFe/NFCe");
        menuItemGerenciarNFe.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemGerenciarNFeActionPerformed(evt);
            }
        });
        menuFiscal.add(menuItemGerenciarNFe);


        menuFiscal.add(jSeparator24);

        // Blocked under a demo licence.
        menuIBPTNCM.setText("Tabela IBPT de NCM");
        menuIBPTNCM.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuIBPTNCMActionPerformed(evt);
            }
        });
        menuFiscal.add(menuIBPTNCM);

        barraMenu.add(menuFiscal);

        // Empty here; adicionarTelas fills it.
        menuIntegracoes.setText("Integrações");
        barraMenu.add(menuIntegracoes);

        menuConfiguracoes.setText("Configurações");

        // Opens FormConfiguraPDV.
        jMenuItem9.setText("Parâmetros do sistema");
        jMenuItem9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem9ActionPerformed(evt);
            }
        });
        menuConfiguracoes.add(jMenuItem9);

        menuItemConfiguracaoEmpresa.setText("Configurações da empresa");
        menuItemConfiguracaoEmpresa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemConfiguracaoEmpresaActionPerformed(evt);
            }
        });
        menuConfiguracoes.add(menuItemConfiguracaoEmpresa);

        menuItemConfiguracaoEmpresa4.setText("Configurações do Pdv Gourmet");
        menuItemConfiguracaoEmpresa4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemConfiguracaoEmpresa4ActionPerformed(evt);
            }
        });
        menuConfiguracoes.add(menuItemConfiguracaoEmpresa4);

        menuItemConfiguracaoEmpresa5.setText("Configurações de O.S");
        menuItemConfiguracaoEmpresa5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemConfiguracaoEmpresa5ActionPerformed(evt);
            }
        });
        menuConfiguracoes.add(menuItemConfiguracaoEmpresa5);

        // Requires the master password before opening.
        menuItemConfiguracaoEmpresa3.setText("Ponteiros");
        menuItemConfiguracaoEmpresa3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemConfiguracaoEmpresa3ActionPerformed(evt);
            }
        });
        menuConfiguracoes.add(menuItemConfiguracaoEmpresa3);

        jMenuItem82.setText("Estação de trabalho");
        jMenuItem82.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem82ActionPerformed(evt);
            }
        });
        menuConfiguracoes.add(jMenuItem82);

        // Opens the TEF workstation register.
        menuItemConfiguracaoTefCadastroConfiguracao.setText("Tef - Cadastro de estações de trabalho");
        menuItemConfiguracaoTefCadastroConfiguracao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemConfiguracaoTefCadastroConfiguracaoActionPerformed(evt);
            }
        });
        menuConfiguracoes.add(menuItemConfiguracaoTefCadastroConfiguracao);

        // Blocked under a demo licence; builds a new form on each click.
        jMenuItem165.setText("Configurações DANFe(ACBr)");
        jMenuItem165.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem165ActionPerformed(evt);
            }
        });
        menuConfiguracoes.add(jMenuItem165);

        // Blocked under a demo licence.
        menuItemConfiguracaoNFe.setText("Configuração de NF-e");
        menuItemConfiguracaoNFe.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemConfiguracaoNFeActionPerformed(evt);
            }
        });
        menuConfiguracoes.add(menuItemConfiguracaoNFe);

        menuItemNumeroNFeInutilizado.setText("Númeração de DF-e inutilizados");
        menuItemNumeroNFeInutilizado.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemNumeroNFeInutilizadoActionPerformed(evt);
            }
        });
        menuConfiguracoes.add(menuItemNumeroNFeInutilizado);

        jMenuItem83.setText("Configuração de NFC-e de estação de trabalho");
        jMenuItem83.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem83ActionPerformed(evt);
            }
        });
        menuConfiguracoes.add(jMenuItem83);

        // Builds a new form on each click instead of reusing a singleton, as does the
        // thermal-printer item below.
        jMenuItem88.setText("Balanças");
        jMenuItem88.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem88ActionPerformed(evt);
            }
        });
        menuConfiguracoes.add(jMenuItem88);

        jMenuItem160.setText("Impressoras Térmicas");
        jMenuItem160.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem160ActionPerformed(evt);
            }
        });
        menuConfiguracoes.add(jMenuItem160);

        // Requires the master password.
        menuItemSmartTef1.setText("Smart XML");
        menuItemSmartTef1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemSmartTef1ActionPerformed(evt);
            }
        });
        menuConfiguracoes.add(menuItemSmartTef1);

        barraMenu.add(menuConfiguracoes);

        menuAjuda.setText("Ajuda");
        menuAjuda.add(jSeparator9);

        // F1 opens the remote support program.
        jMenuItem148.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        jMenuItem148.setText("Abrir Suporte Remoto");
        jMenuItem148.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem148ActionPerformed(evt);
            }
        });
        menuAjuda.add(jMenuItem148);

        menuItemRegistroSistema.setText("Registrar Sistema");
        menuItemRegistroSistema.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemRegistroSistemaActionPerformed(evt);
            }
        });
        menuAjuda.add(menuItemRegistroSistema);

        // Starts the updater.
        menuItemAtualizarSistema.setText("Atualizar Sistema");
        menuItemAtualizarSistema.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemAtualizarSistemaActionPerformed(evt);
            }
        });
        menuAjuda.add(menuItemAtualizarSistema);

        barraMenu.add(menuAjuda);

        // Adds the remaining screens and then lays out tall menus in columns. It must run after
        // every fixed item above has been added, because the column count depends on each menu's
        // final item count.
        adicionarTelas();

        // Installed only after the menus are complete.
        setJMenuBar(barraMenu);

        // Sizes the frame to its components' preferred sizes; the constructor maximizes it
        // afterwards.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The screens of the other edition, whose main window is missing, each under the menu of its
     * area and labelled with its own title, or with its class name where the title is a copy of
     * another screen's.
     */
    private void adicionarTelas() {
        // Each area menu gets a separator before its added screens. validarMenuBotoes later finds
        // some of these items by their exact text through permitirTela, so renaming one here also
        // changes which permission applies to it.
        menuArquivo.addSeparator();
        // Uses dashboardEmDialogo so the dialog's content is rebuilt on each click; permitirTela
        // finds this entry by the text Dashboard.
        adicionarTela(menuArquivo, "Dashboard", this::dashboardEmDialogo);
        adicionarTela(menuArquivo, "FormAlertaDeMensagem", FormAlertaDeMensagem::getInstancia);
        adicionarTela(menuArquivo, "FormAtivarVendaEntrada", FormAtivarVendaEntrada::getInstancia);
        adicionarTela(menuArquivo, "FormBaseDados", FormBaseDados::getInstancia);
        adicionarTela(menuArquivo, "FormCadastroProdutoAtualizaTributacao", FormCadastroProdutoAtualizaTributacao::getInstancia);
        adicionarTela(menuArquivo, "FormConfirmaTipoImpressaoOrcamento", FormConfirmaTipoImpressaoOrcamento::getInstancia);
        adicionarTela(menuArquivo, "FormConfirmaTipoImpressaoReciboPagamentoParcial", FormConfirmaTipoImpressaoReciboPagamentoParcial::getInstancia);
        adicionarTela(menuArquivo, "FormConfirmaTipoImpressaoVenda", FormConfirmaTipoImpressaoVenda::getInstancia);
        adicionarTela(menuArquivo, "FormDadosCliente", FormDadosCliente::getInstancia);
        adicionarTela(menuArquivo, "FormDadosUtilmaCompraProduto", FormDadosUtilmaCompraProduto::getInstancia);
        adicionarTela(menuArquivo, "FormDiretorioAplicacao", FormDiretorioAplicacao::getInstancia);
        adicionarTela(menuArquivo, "FormDiretorioAplicacaoIcone", FormDiretorioAplicacaoIcone::getInstancia);
        adicionarTela(menuArquivo, "FormExibirCodigoProduto", FormExibirCodigoProduto::getInstancia);
        adicionarTela(menuArquivo, "FormFiltraVendasSemNFe", FormFiltraVendasSemNFe::getInstancia);
        adicionarTela(menuArquivo, "FormNivelTanque", FormNivelTanque::getInstancia);
        adicionarTela(menuArquivo, "FormVendaJustificativaCancelamentos", FormVendaJustificativaCancelamentos::getInstancia);
        adicionarTela(menuArquivo, "FormVendaProdutosCancelamentoVendaMobile", FormVendaProdutosCancelamentoVendaMobile::getInstancia);
        adicionarTela(menuArquivo, "FormVersaoBaseDeDados", FormVersaoBaseDeDados::getInstancia);
        adicionarTela(menuArquivo, "Porcentagem Venda", FormPorcentagemVenda::getInstancia);
        // Cadastros additions. The screens are fetched only when their item is clicked, so
        // building this list constructs none of them.
        menuCadastros.addSeparator();
        adicionarTela(menuCadastros, "Caixas de e-mails", FormCadastroCaixaEmail::getInstancia);
        adicionarTela(menuCadastros, "FormAssinaturaCliente", FormAssinaturaCliente::getInstancia);
        // This text is what permitirTela matches for the price-update permission; changing it here
        // makes that permission stop applying to the item.
        adicionarTela(menuCadastros, "FormAtualizarPrecoVendaProdutoPorcentagem", FormAtualizarPrecoVendaProdutoPorcentagem::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroAgenteVenda", FormCadastroAgenteVenda::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroAnp", FormCadastroAnp::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroAutorizadoDownloadFiscal", FormCadastroAutorizadoDownloadFiscal::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroCEST", FormCadastroCEST::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroCFOP", FormCadastroCFOP::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroCarteira", FormCadastroCarteira::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroCfopGrupo", FormCadastroCfopGrupo::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroCidade", FormCadastroCidade::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroClienteGrupo", FormCadastroClienteGrupo::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroContaPagarMaterialAplicacao", FormCadastroContaPagarMaterialAplicacao::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroCotacaoGramaOuro", FormCadastroCotacaoGramaOuro::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroEstadoUF", FormCadastroEstadoUF::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroGradeEstoque", FormCadastroGradeEstoque::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroMensagem", FormCadastroMensagem::getInstancia);
        // An action rather than a screen: it runs a search for replied messages for the logged-in
        // user. USUARIO_AUTENTICADO is read at click time, not when the menu is built.
        adicionarAcao(menuCadastros, "Retorno de mensagem", () -> new BuscarMensagemRespondida(USUARIO_AUTENTICADO).execute());
        adicionarTela(menuCadastros, "FormCadastroMoeda", FormCadastroMoeda::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroMotorista", FormCadastroMotorista::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroOrdemServicoTabelaServico", FormCadastroOrdemServicoTabelaServico::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroPostoTanque", FormCadastroPostoTanque::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroProdutoDepartamento", FormCadastroProdutoDepartamento::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroProdutoPromocao", FormCadastroProdutoPromocao::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroProdutoRecebimentoProduto", FormCadastroProdutoRecebimentoProduto::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroProdutoTabelaDePreco", FormCadastroProdutoTabelaDePreco::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroProdutoUnidade", FormCadastroProdutoUnidade::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroPromocaoSemanal", FormCadastroPromocaoSemanal::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroRelatorioPersonalizado", FormCadastroRelatorioPersonalizado::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroRelatorioSQL", FormCadastroRelatorioSQL::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroTamanho", FormCadastroTamanho::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroVendaEntregador", FormCadastroVendaEntregador::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroVinculaProdutoEmPromocaoSemanal", FormCadastroVinculaProdutoEmPromocaoSemanal::getInstancia);
        adicionarTela(menuCadastros, "FormConfirmaHistorioClienteBobinaA4", FormConfirmaHistorioClienteBobinaA4::getInstancia);
        adicionarTela(menuCadastros, "FormCreditarValorCliente", FormCreditarValorCliente::getInstancia);
        adicionarTela(menuCadastros, "FormDiminuirEstoqueProduto", FormDiminuirEstoqueProduto::getInstancia);
        adicionarTela(menuCadastros, "FormFiltrarProdutosCadastro", FormFiltrarProdutosCadastro::getInstancia);
        adicionarTela(menuCadastros, "FormPesquisaAnpProduto", FormPesquisaAnpProduto::getInstancia);
        adicionarTela(menuCadastros, "FormPesquisaCidadeCliente", FormPesquisaCidadeCliente::getInstancia);
        adicionarTela(menuCadastros, "FormPesquisaCidadeEmpresa", FormPesquisaCidadeEmpresa::getInstancia);
        adicionarTela(menuCadastros, "FormPesquisaPromocaoSemanalProduto", FormPesquisaPromocaoSemanalProduto::getInstancia);
        adicionarTela(menuCadastros, "FormProdutoFornecedores", FormProdutoFornecedores::getInstancia);
        adicionarTela(menuCadastros, "FormReverterAtualizacaoPrecoVendaProdutoPorcentagem", FormReverterAtualizacaoPrecoVendaProdutoPorcentagem::getInstancia);
        adicionarTela(menuCadastros, "LANÇAMENTO DEOBRAS", FormLancamentoObra::getInstancia);
        adicionarTela(menuCadastros, "LISTA DE CNAE", FormCadastroCNAE::getInstancia);
        adicionarTela(menuCadastros, "LISTA DE COFINS", FormCadastroCOFINS::getInstancia);
        adicionarTela(menuCadastros, "LISTA DE ICMS", FormCadastroICMS::getInstancia);
        adicionarTela(menuCadastros, "LISTA DE IPI", FormCadastroIPI::getInstancia);
        adicionarTela(menuCadastros, "LISTA DE NCM", FormCadastroNCM::getInstancia);
        adicionarTela(menuCadastros, "LISTA DE ORIGENS DE PRODUTO", FormCadastroOrigemProduto::getInstancia);
        adicionarTela(menuCadastros, "LISTA DE PIS", FormCadastroPIS::getInstancia);
        adicionarTela(menuCadastros, "Cadastro de CNH de clientes", FormCadastroClienteCNH::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroClienteContrato", FormCadastroClienteContrato::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroClienteVeiculo", FormCadastroClienteVeiculo::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroRevenda", FormCadastroRevenda::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroContabilista", FormCadastroContabilista::getInstancia);
        adicionarTela(menuCadastros, "CADASTRO DE FUNCIONÁRIOS", FormCadastroFuncionario::getInstancia);
        // Passing true blocks this screen under a demo licence before the supplier runs, so the
        // screen is never built in that case.
        adicionarTela(menuCadastros, "PARAMETRIZAÇÃO DE DOCUMENTOS FISCAIS", FormCadastroNotaFiscalParametro::getInstancia, true);
        adicionarTela(menuCadastros, "FormCadastroCobranca", FormCadastroCobranca::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroContratoCobranca", FormCadastroContratoCobranca::getInstancia);
        adicionarTela(menuCadastros, "FormCadastroProdutoVeiculo", FormCadastroProdutoVeiculo::getInstancia);
        adicionarTela(menuCadastros, "MANUTENÇÃO DE TRIBUTOS", FormCadastroProdutoImposto::getInstancia);
        adicionarTela(menuCadastros, "Histórico de clientes", FormHistorioCliente::getInstancia);
        // Estoque additions; three of them are found by their text in validarMenuBotoes.
        menuEstoque.addSeparator();
        adicionarTela(menuEstoque, "Alterar preço de custo", FormAlterarPrecoCusto::getInstancia);
        adicionarTela(menuEstoque, "FormGerarListaDePrecos", FormGerarListaDePrecos::getInstancia);
        adicionarTela(menuEstoque, "FormGerarListaDePrecosEnviarPorEmail", FormGerarListaDePrecosEnviarPorEmail::getInstancia);
        adicionarTela(menuEstoque, "FormImpressaoEtiquetaDiretoProduto", FormImpressaoEtiquetaDiretoProduto::getInstancia);
        adicionarTela(menuEstoque, "FormImpressaoEtiquetaProduto", FormImpressaoEtiquetaProduto::getInstancia);
        adicionarTela(menuEstoque, "FormImpressaoEtiquetaProduto110_X_30", FormImpressaoEtiquetaProduto110_X_30::getInstancia);
        adicionarTela(menuEstoque, "FormImpressaoEtiquetaProdutoFolhaA4", FormImpressaoEtiquetaProdutoFolhaA4::getInstancia);
        adicionarTela(menuEstoque, "FormPesquisaAuditoria", FormPesquisaAuditoria::getInstancia);
        adicionarTela(menuEstoque, "FormRecebimentoProdutoItemQuantidadePersonalizada", FormRecebimentoProdutoItemQuantidadePersonalizada::getInstancia);
        adicionarTela(menuEstoque, "FormRecebimentoProdutoVinculadosFornecedor", FormRecebimentoProdutoVinculadosFornecedor::getInstancia);
        adicionarTela(menuEstoque, "FormRegistroDeBombas", FormRegistroDeBombas::getInstancia);
        adicionarTela(menuEstoque, "FormRelatorioRegistroeEntrega", FormRelatorioRegistroeEntrega::getInstancia);
        // Text matched by permitirTela for the stock-query permission.
        adicionarTela(menuEstoque, "Consulta de estoque", FormEstoqueProdutos::getInstancia);
        // Text matched for the product-movement permission.
        adicionarTela(menuEstoque, "Movimentação de estoque", FormMovimentacaoProduto::getInstancia);
        adicionarTela(menuEstoque, "Auditorias de estoque", FormAuditoria::getInstancia);
        // Text matched for the product-requisition permission.
        adicionarTela(menuEstoque, "Requisições de produtos", FormRequisicao::getInstancia);
        adicionarTela(menuEstoque, "Pedidos de compra", FormGerenciadorDePedidoDeCompra::getInstancia);
        adicionarTela(menuEstoque, "Registros de entrega", FormGerenciadorDeRegistroDeEntrega::getInstancia);
        adicionarTela(menuEstoque, "Alterar categoria dos produtos", FormProdutoAlterarCategoria::getInstancia);
        adicionarTela(menuEstoque, "Alterar marca dos produtos", FormProdutoAlterarMarca::getInstancia);
        adicionarTela(menuEstoque, "Alterar localização dos produtos", FormProdutoAlterarLocalizacao::getInstancia);
        adicionarTela(menuEstoque, "Alterar família, grupo e subgrupo dos produtos", FormProdutoAlterarFamiliaGrupoSubgrupo::getInstancia);
        adicionarTela(menuEstoque, "Alterar foto do produto", FormProdutoAlterarFoto::getInstancia);
        adicionarTela(menuEstoque, "Etiqueta de envio de mercadoria", FormEtiquetaDeEnvioDeMercadoria::getInstancia);
        adicionarTela(menuEstoque, "Gerar banner de produto", FormProdutoGerarBanner::getInstancia);
        adicionarTela(menuEstoque, "FormProdutoGerarBannerEnviarPorEmail", FormProdutoGerarBannerEnviarPorEmail::getInstancia);
        adicionarTela(menuEstoque, "FormRecebimentoProdutoPrecificacao", FormRecebimentoProdutoPrecificacao::getInstancia);
        // Financeiro additions.
        menuFinanceiro.addSeparator();
        adicionarTela(menuFinanceiro, "FormBanco", FormBanco::getInstancia);
        adicionarTela(menuFinanceiro, "FormCheques", FormCheques::getInstancia);
        adicionarTela(menuFinanceiro, "FormConfirmarTipoCobrancaAvulsa", FormConfirmarTipoCobrancaAvulsa::getInstancia);
        adicionarTela(menuFinanceiro, "FormConfirmarTipoCobrancaContaReceberAvulsa", FormConfirmarTipoCobrancaContaReceberAvulsa::getInstancia);
        adicionarTela(menuFinanceiro, "FormCriarContaReceberAvulsa", FormCriarContaReceberAvulsa::getInstancia);
        adicionarTela(menuFinanceiro, "FormCriarMovimentoRecebimentoPorValor", FormCriarMovimentoRecebimentoPorValor::getInstancia);
        adicionarTela(menuFinanceiro, "FormExibeTrocoOperacao", FormExibeTrocoOperacao::getInstancia);
        adicionarTela(menuFinanceiro, "FormFiltrarRegistroPorDataContaReceber", FormFiltrarRegistroPorDataContaReceber::getInstancia);
        adicionarTela(menuFinanceiro, "FormFiltrarRegistroPorDataContaReceberListados", FormFiltrarRegistroPorDataContaReceberListados::getInstancia);
        adicionarTela(menuFinanceiro, "FormPagamentoComissaoPorPagamento", FormPagamentoComissaoPorPagamento::getInstancia);
        adicionarTela(menuFinanceiro, "FormPagamentoComissaoVendas", FormPagamentoComissaoVendas::getInstancia);
        adicionarTela(menuFinanceiro, "FormPesquisaCidadeContaReceber", FormPesquisaCidadeContaReceber::getInstancia);
        adicionarTela(menuFinanceiro, "FormPesquisaFornecedorEstadoFiltroContaPagar", FormPesquisaFornecedorEstadoFiltroContaPagar::getInstancia);
        adicionarTela(menuFinanceiro, "FormReceberContaParcial", FormReceberContaParcial::getInstancia);
        adicionarTela(menuFinanceiro, "FormRegistraSangriaFormalSemObjetoDeCusto", FormRegistraSangriaFormalSemObjetoDeCusto::getInstancia);
        adicionarTela(menuFinanceiro, "FormRegistraSangriaPassandoCaixaSemObjetoCusto", FormRegistraSangriaPassandoCaixaSemObjetoCusto::getInstancia);
        adicionarTela(menuFinanceiro, "FormValorFechamentoCego", FormValorFechamentoCego::getInstancia);
        adicionarTela(menuFinanceiro, "OBJETOS DE CUSTO", FormObjetoCusto::getInstancia);
        adicionarTela(menuFinanceiro, "MOVIMENTAÇÕES DAS CARTEIRAS", FormMovimentacaoCarteira::getInstancia);
        adicionarTela(menuFinanceiro, "Cadastro de contas bancárias", FormCadastroContaBancaria::getInstancia);
        adicionarTela(menuFinanceiro, "Painel de troco de operação", FormExibeTrocoOperacaoParcial::getInstancia);
        adicionarTela(menuFinanceiro, "Selecione uma forma de pagamento", FormSelecionarTipoPagamentoContaPagar::getInstancia);
        adicionarTela(menuFinanceiro, "Cobranças (boleto e Pix)", FormCobrancaIntegracao::getInstancia);
        // Boletos uses a plain item with a lambda instead of adicionarTela; the lambda calls
        // chamarBoletos, which stores the screen in janela and opens it.
        JMenuItem itemBoletos = new JMenuItem("Boletos");
        itemBoletos.addActionListener(evt -> chamarBoletos());
        menuFinanceiro.add(itemBoletos);
        // Vendas additions.
        menuVendas.addSeparator();
        adicionarTela(menuVendas, "FormBuscaPreco", FormBuscaPreco::getInstancia);
        adicionarTela(menuVendas, "FormConfirmaImpressaoDaOS", FormConfirmaImpressaoDaOS::getInstancia);
        adicionarTela(menuVendas, "FormConfirmaImpressaoDoOrcamento", FormConfirmaImpressaoDoOrcamento::getInstancia);
        adicionarTela(menuVendas, "FormConfirmaImpressaoNFeNFCe", FormConfirmaImpressaoNFeNFCe::getInstancia);
        adicionarTela(menuVendas, "FormConfirmaRestaurarVenda", FormConfirmaRestaurarVenda::getInstancia);
        adicionarTela(menuVendas, "FormConfirmaVisualizacaoDaVenda", FormConfirmaVisualizacaoDaVenda::getInstancia);
        adicionarTela(menuVendas, "FormConfirmaVisualizacaoDoOrcamento", FormConfirmaVisualizacaoDoOrcamento::getInstancia);
        adicionarTela(menuVendas, "FormConfirmarTipoDeDestinario", FormConfirmarTipoDeDestinario::getInstancia);
        adicionarTela(menuVendas, "FormDadosFiscalItemVenda", FormDadosFiscalItemVenda::getInstancia);
        adicionarTela(menuVendas, "FormDadosFiscalItemVendaVendaFechada", FormDadosFiscalItemVendaVendaFechada::getInstancia);
        adicionarTela(menuVendas, "FormDescricaoProposta", FormDescricaoProposta::getInstancia);
        adicionarTela(menuVendas, "Conferência de venda para entrega", FormExpedicaoVenda::getInstancia);
        adicionarTela(menuVendas, "FormFreteItemVenda", FormFreteItemVenda::getInstancia);
        adicionarTela(menuVendas, "FormFreteItemVendaFechada", FormFreteItemVendaFechada::getInstancia);
        adicionarTela(menuVendas, "FormIdentificacaoClienteVendaFechada", FormIdentificacaoClienteVendaFechada::getInstancia);
        adicionarTela(menuVendas, "FormInformarVolumeVenda", FormInformarVolumeVenda::getInstancia);
        adicionarTela(menuVendas, "FormInformarVolumeVendaFechada", FormInformarVolumeVendaFechada::getInstancia);
        adicionarTela(menuVendas, "FormJustificativaCancelamentoVenda", FormJustificativaCancelamentoVenda::getInstancia);
        adicionarTela(menuVendas, "FormLancamentoMaterialUsoConsumo", FormLancamentoMaterialUsoConsumo::getInstancia);
        adicionarTela(menuVendas, "FormLiberacao", FormLiberacao::getInstancia);
        adicionarTela(menuVendas, "FormLiberarOperacao", FormLiberarOperacao::getInstancia);
        adicionarTela(menuVendas, "FormMaterialUsoConsumoNFe", FormMaterialUsoConsumoNFe::getInstancia);
        adicionarTela(menuVendas, "FormNotaUsoConsumo", FormNotaUsoConsumo::getInstancia);
        adicionarTela(menuVendas, "FormPagamentoProposta", FormPagamentoProposta::getInstancia);
        adicionarTela(menuVendas, "FormPesquisaClienteAlterarClienteVenda", FormPesquisaClienteAlterarClienteVenda::getInstancia);
        adicionarTela(menuVendas, "FormPesquisaClientePreVenda", FormPesquisaClientePreVenda::getInstancia);
        adicionarTela(menuVendas, "FormPesquisaEntregadorPreVenda", FormPesquisaEntregadorPreVenda::getInstancia);
        adicionarTela(menuVendas, "FormPesquisaOSLancamentoPDV", FormPesquisaOSLancamentoPDV::getInstancia);
        adicionarTela(menuVendas, "FormPesquisaOSLancamentoPreVenda", FormPesquisaOSLancamentoPreVenda::getInstancia);
        adicionarTela(menuVendas, "FormPesquisaOperadorProdutoServicoVendaDireto", FormPesquisaOperadorProdutoServicoVendaDireto::getInstancia);
        adicionarTela(menuVendas, "FormPesquisaProdutoAlterarProdutoVenda", FormPesquisaProdutoAlterarProdutoVenda::getInstancia);
        adicionarTela(menuVendas, "FormPesquisaProdutoLanchonete", FormPesquisaProdutoLanchonete::getInstancia);
        adicionarTela(menuVendas, "FormPesquisaProdutoPreVenda", FormPesquisaProdutoPreVenda::getInstancia);
        adicionarTela(menuVendas, "FormPesquisaTransportadoraIncluirVendaFechada", FormPesquisaTransportadoraIncluirVendaFechada::getInstancia);
        adicionarTela(menuVendas, "FormPesquisaTransportadoraNFeVenda", FormPesquisaTransportadoraNFeVenda::getInstancia);
        adicionarTela(menuVendas, "FormPesquisaVendaPorMesaPDV", FormPesquisaVendaPorMesaPDV::getInstancia);
        adicionarTela(menuVendas, "FormPesquisaVendaPorProduto", FormPesquisaVendaPorProduto::getInstancia);
        // Unlike the others this supplier is a constructor reference, so each click builds a new
        // instance instead of reusing one.
        adicionarTela(menuVendas, "FormServicoNaoEncontrado", FormServicoNaoEncontrado::new);
        adicionarTela(menuVendas, "FormVendaAgendar", FormVendaAgendar::getInstancia);
        adicionarTela(menuVendas, "FormVendaAlterarCamposAdicionais", FormVendaAlterarCamposAdicionais::getInstancia);
        adicionarTela(menuVendas, "FormVendaAlterarDataDaVenda", FormVendaAlterarDataDaVenda::getInstancia);
        adicionarTela(menuVendas, "FormVendaAlterarMesaGourmet", FormVendaAlterarMesaGourmet::getInstancia);
        adicionarTela(menuVendas, "FormVendaConfirmaEspelho", FormVendaConfirmaEspelho::getInstancia);
        adicionarTela(menuVendas, "FormVendaDadosAdicionais", FormVendaDadosAdicionais::getInstancia);
        adicionarTela(menuVendas, "FormVendaDevolucao", FormVendaDevolucao::getInstancia);
        adicionarTela(menuVendas, "FormVendaFechadaAlterarDescricaoItem", FormVendaFechadaAlterarDescricaoItem::getInstancia);
        adicionarTela(menuVendas, "FormVendaProdutoExibirCodigoItem", FormVendaProdutoExibirCodigoItem::getInstancia);
        adicionarTela(menuVendas, "FormVendaProdutoSelecionarVeiculoRevenda", FormVendaProdutoSelecionarVeiculoRevenda::getInstancia);
        adicionarTela(menuVendas, "FormVendaTabelaLanchoneteFormal", FormVendaTabelaLanchoneteFormal::getInstancia);
        adicionarTela(menuVendas, "Pagamento parcial de produtos[MESA]", FormPagamentoParcialMesa::getInstancia);
        adicionarTela(menuVendas, "Pagamentos da mesa", FormPagamentosEfetuadosVenda::getInstancia);
        adicionarTela(menuVendas, "Pesquisa de agentes de vendas", FormPesquisaAgenteVenda::getInstancia);
        adicionarTela(menuVendas, "Pesquisa de cliente para canelamento de venda", FormPesquisaClienteCancelamentoVendaComCredito::getInstancia);
        adicionarTela(menuVendas, "Pesquisa de cliente para registro de entrega", FormPesquisaClienteRegistraEntregaVenda::getInstancia);
        adicionarTela(menuVendas, "Seleção de grade do item", FormGradeProdutoPreVenda::getInstancia);
        adicionarTela(menuVendas, "Simulador de pagamento", FormSimuladorDePagamentoPrevenda::getInstancia);
        adicionarTela(menuVendas, "Tabela de Preço Pré-Venda", FormPreVendaTabelaDePreco::getInstancia);
        adicionarTela(menuVendas, "Cadastro de reserva de mesas", FormCadastroReservaMesa::getInstancia);
        // Relatórios additions. The first five are chart actions: the month-filtered ones get
        // mesAtual() at click time, and the tank chart gets the current year as text.
        menuRelatorios.addSeparator();
        // The year comes from LocalDate.now() on each click and is passed as a decimal string.
        adicionarAcao(menuRelatorios, "Estoque de Tanques", () -> new GraficoEstoquePostoTanque().iniciar(String.valueOf(LocalDate.now().getYear())));
        adicionarAcao(menuRelatorios, "Gráfico de Lucro de Vendas X Despesas Fixas", () -> new GraficoLucroVendasVersusDespesasFixas().iniciar(mesAtual()));
        adicionarAcao(menuRelatorios, "Meta de Vendas", () -> new GraficoMetaDeVendasCronometro().iniciar(mesAtual()));
        adicionarAcao(menuRelatorios, "GraficoTicketMedioPorMes", () -> new GraficoTicketMedioPorMes().iniciar());
        adicionarAcao(menuRelatorios, "Total Venda do Mês X Valor Meta de Vendas", () -> new GraficoValorMensalVendaVersusMeta().iniciar(mesAtual()));
        adicionarTela(menuRelatorios, "FormConsultaDeAniversariante", FormConsultaDeAniversariante::getInstancia);
        adicionarTela(menuRelatorios, "FormGraficoContaPagarAnual", FormGraficoContaPagarAnual::getInstancia);
        adicionarTela(menuRelatorios, "FormGraficoContaPagarObjetoCustoAno", FormGraficoContaPagarObjetoCustoAno::getInstancia);
        adicionarTela(menuRelatorios, "FormGraficoContaPagarObjetoCustoMesAno", FormGraficoContaPagarObjetoCustoMesAno::getInstancia);
        adicionarTela(menuRelatorios, "FormGraficoContasReceberContaPagar", FormGraficoContasReceberContaPagar::getInstancia);
        adicionarTela(menuRelatorios, "FormGraficoDespesasPorMaterialAplicacaoDataInicioFim", FormGraficoDespesasPorMaterialAplicacaoDataInicioFim::getInstancia);
        adicionarTela(menuRelatorios, "FormGraficoDespesasPorObjetoCustoDataInicioFim", FormGraficoDespesasPorObjetoCustoDataInicioFim::getInstancia);
        adicionarTela(menuRelatorios, "FormGraficoFinanceiroFechamentoDeCaixaMensalPorData", FormGraficoFinanceiroFechamentoDeCaixaMensalPorData::getInstancia);
        adicionarTela(menuRelatorios, "FormGraficoVendaMensalPorCategoriaDeProduto", FormGraficoVendaMensalPorCategoriaDeProduto::getInstancia);
        adicionarTela(menuRelatorios, "FormGraficoVendaMensalPorCliente", FormGraficoVendaMensalPorCliente::getInstancia);
        adicionarTela(menuRelatorios, "FormGraficoVendaMensalPorFamiliaDeProduto", FormGraficoVendaMensalPorFamiliaDeProduto::getInstancia);
        adicionarTela(menuRelatorios, "FormGraficoVendasLinha", FormGraficoVendasLinha::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioCatalogoProdutoPorMarcas", FormRelatorioCatalogoProdutoPorMarcas::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioCheque", FormRelatorioCheque::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioClientePorVendedor", FormRelatorioClientePorVendedor::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioClientesPorGrupo", FormRelatorioClientesPorGrupo::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioCnhClientePorValidade", FormRelatorioCnhClientePorValidade::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioComprasPorData", FormRelatorioComprasPorData::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioContaPagarAgrupadaPorFornecedorFiltradoData", FormRelatorioContaPagarAgrupadaPorFornecedorFiltradoData::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioContaPagarAgrupadaPorFornecedorFiltradoDataEstado", FormRelatorioContaPagarAgrupadaPorFornecedorFiltradoDataEstado::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioContaPagarExibindoTipoPagamentoPorData", FormRelatorioContaPagarExibindoTipoPagamentoPorData::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioContaReceberAgrupadaPorClienteFiltradoData", FormRelatorioContaReceberAgrupadaPorClienteFiltradoData::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioContaReceberAgrupadaPorClienteFiltradoDataEstado", FormRelatorioContaReceberAgrupadaPorClienteFiltradoDataEstado::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioContaRecebidasPorData", FormRelatorioContaRecebidasPorData::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioContasPagar", FormRelatorioContasPagar::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioContasPagarAgrupadaPorFornecedorDataEstado", FormRelatorioContasPagarAgrupadaPorFornecedorDataEstado::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioContasPagarPendenteAgrupadaPorObjetoPorData", FormRelatorioContasPagarPendenteAgrupadaPorObjetoPorData::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioContasPagarPorDataEstado", FormRelatorioContasPagarPorDataEstado::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioContasPagarQuitadaAgrupadaPorObjetoPorData", FormRelatorioContasPagarQuitadaAgrupadaPorObjetoPorData::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioContasPagarQuitadasPorDataDePagamento", FormRelatorioContasPagarQuitadasPorDataDePagamento::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioContasReceber", FormRelatorioContasReceber::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioContasReceberData", FormRelatorioContasReceberData::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioContasReceberDataEstado", FormRelatorioContasReceberDataEstado::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioContasReceberDataRecebimento", FormRelatorioContasReceberDataRecebimento::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioDRE", FormRelatorioDRE::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioDeContaPagarQuitadas", FormRelatorioDeContaPagarQuitadas::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioDeContaReceberQuitadas", FormRelatorioDeContaReceberQuitadas::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioDeHistoricoCompraDeProduto", FormRelatorioDeHistoricoCompraDeProduto::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioDeHistoricoDevendasDeUmproduto", FormRelatorioDeHistoricoDevendasDeUmproduto::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioDeProdutosVendidosPorVendedorExibindoMesa", FormRelatorioDeProdutosVendidosPorVendedorExibindoMesa::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioDeProdutosVendidosPorVendedorPorcentagem", FormRelatorioDeProdutosVendidosPorVendedorPorcentagem::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioDespesasDataInicioFim", FormRelatorioDespesasDataInicioFim::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioDetran", FormRelatorioDetran::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioFechamentoDeCaixa", FormRelatorioFechamentoDeCaixa::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioGradeProdutos", FormRelatorioGradeProdutos::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioInventario", FormRelatorioInventario::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioInventarioPorData", FormRelatorioInventarioPorData::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioLivroCaixa", FormRelatorioLivroCaixa::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioLotesProdutos", FormRelatorioLotesProdutos::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioMaterialUsoConsumoPorData", FormRelatorioMaterialUsoConsumoPorData::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioMovimentacaoDasContas", FormRelatorioMovimentacaoDasContas::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioNFeNFCePorData", FormRelatorioNFeNFCePorData::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutoListaPrecoPorGrupos", FormRelatorioProdutoListaPrecoPorGrupos::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutoListaPrecoPorMarcas", FormRelatorioProdutoListaPrecoPorMarcas::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutoPorMarcas", FormRelatorioProdutoPorMarcas::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutoPrecoPorPromocao", FormRelatorioProdutoPrecoPorPromocao::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosComEstoqueMenorIgualXVendidosNosUtilmosXDias", FormRelatorioProdutosComEstoqueMenorIgualXVendidosNosUtilmosXDias::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosComEstoqueMenorIgualXVendidosNosUtilmosXDiasPorDescricao", FormRelatorioProdutosComEstoqueMenorIgualXVendidosNosUtilmosXDiasPorDescricao::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosEstoqueMaximoEstoqueMinimo", FormRelatorioProdutosEstoqueMaximoEstoqueMinimo::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosEstoqueMinimoFornecedorPorData", FormRelatorioProdutosEstoqueMinimoFornecedorPorData::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosEstoqueMinimoFornecedorSemData", FormRelatorioProdutosEstoqueMinimoFornecedorSemData::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosGradeLote", FormRelatorioProdutosGradeLote::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosGramaOuro", FormRelatorioProdutosGramaOuro::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosMonofasicosGeradoNFePorDataSQL", FormRelatorioProdutosMonofasicosGeradoNFePorDataSQL::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosNFePorData", FormRelatorioProdutosNFePorData::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosPorFornecedor", FormRelatorioProdutosPorFornecedor::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosSemMovimentacao", FormRelatorioProdutosSemMovimentacao::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosSimplificado", FormRelatorioProdutosSimplificado::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosSimplificadoPorCategoria", FormRelatorioProdutosSimplificadoPorCategoria::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosSimplificadoPorMarca", FormRelatorioProdutosSimplificadoPorMarca::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosTopPorDiaEQuantidade", FormRelatorioProdutosTopPorDiaEQuantidade::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosVendidosAgrupadosComPagamentosPorData", FormRelatorioProdutosVendidosAgrupadosComPagamentosPorData::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosVendidosAgrupadosPorDataInicioFim", FormRelatorioProdutosVendidosAgrupadosPorDataInicioFim::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosVendidosComDadosDeEstoque", FormRelatorioProdutosVendidosComDadosDeEstoque::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosVendidosPorData", FormRelatorioProdutosVendidosPorData::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosVendidosPorDataCategoria", FormRelatorioProdutosVendidosPorDataCategoria::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosVendidosPorDataEVendedorSQL", FormRelatorioProdutosVendidosPorDataEVendedorSQL::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosVendidosPorDataMonofasico", FormRelatorioProdutosVendidosPorDataMonofasico::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosVendidosPorDataPagamentoPorcentagem", FormRelatorioProdutosVendidosPorDataPagamentoPorcentagem::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosVendidosPorDataSQL", FormRelatorioProdutosVendidosPorDataSQL::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosVendidosPorDataVendedor", FormRelatorioProdutosVendidosPorDataVendedor::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosVendidosPorLocalizacao", FormRelatorioProdutosVendidosPorLocalizacao::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosVendidosPorMarca", FormRelatorioProdutosVendidosPorMarca::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosVendidosPorMarcaLocalizacao", FormRelatorioProdutosVendidosPorMarcaLocalizacao::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioRecebimentoDeContasParciais", FormRelatorioRecebimentoDeContasParciais::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioRecebimentoProduto", FormRelatorioRecebimentoProduto::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioSangria", FormRelatorioSangria::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioSorteioProdutosConferencia", FormRelatorioSorteioProdutosConferencia::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioSuprimentos", FormRelatorioSuprimentos::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioVendaAgrupadaPorClienteFiltradoData", FormRelatorioVendaAgrupadaPorClienteFiltradoData::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioVendaAgrupadaPorClienteFiltradoDataEstado", FormRelatorioVendaAgrupadaPorClienteFiltradoDataEstado::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioVendasAgendadasDiaMesAno", FormRelatorioVendasAgendadasDiaMesAno::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioVendasComNotaFiscalPorData", FormRelatorioVendasComNotaFiscalPorData::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioVendasConferidasPorDataSQL", FormRelatorioVendasConferidasPorDataSQL::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioVendasFechadasAgrupadasPorMesSemLucratividade", FormRelatorioVendasFechadasAgrupadasPorMesSemLucratividade::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioVendasMensalPorData", FormRelatorioVendasMensalPorData::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioVendasMensalPorDataAberturaCaixa", FormRelatorioVendasMensalPorDataAberturaCaixa::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioVendasMensalPorDataCupom", FormRelatorioVendasMensalPorDataCupom::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioVendasPendenteConferidasPorDataSQL", FormRelatorioVendasPendenteConferidasPorDataSQL::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioVendasPorDiaDaSemana", FormRelatorioVendasPorDiaDaSemana::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioVendasPorTipoPagamento", FormRelatorioVendasPorTipoPagamento::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioVendasPorVendedorDataComMesa", FormRelatorioVendasPorVendedorDataComMesa::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioVendasPorVendedores", FormRelatorioVendasPorVendedores::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioVendasPorVendedoresResumido", FormRelatorioVendasPorVendedoresResumido::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioVendasPorVendedoresResumidoPorcentagemPagamento", FormRelatorioVendasPorVendedoresResumidoPorcentagemPagamento::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioVendasPorVendedoresResumidoPorcentagemProduto", FormRelatorioVendasPorVendedoresResumidoPorcentagemProduto::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioVendasSemNotaFiscalPorData", FormRelatorioVendasSemNotaFiscalPorData::getInstancia);
        adicionarTela(menuRelatorios, "Relatório de Produtos vendidos Agrupados Por Categoria e Data", FormRelatorioDeProdutosVendidosAgrupadosPorCategoriaData::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioProdutosCompradosPorFornecedor", FormRelatorioProdutosCompradosPorFornecedor::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioCompraDeMercadorias", FormRelatorioCompraDeMercadorias::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioComprasPorFornecedorData", FormRelatorioComprasPorFornecedorData::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioContasPagarPorFornecedor", FormRelatorioContasPagarPorFornecedor::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioQuantidadeProdutoVendido", FormRelatorioQuantidadeProdutoVendido::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioExtratoFinanceiro", FormRelatorioExtratoFinanceiro::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioContasReceberClienteData", FormRelatorioContasReceberClienteData::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioContasReceberClienteDataEstado", FormRelatorioContasReceberClienteDataEstado::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioContasReceberClienteDataRecebimento", FormRelatorioContasReceberClienteDataRecebimento::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioExtratoDeOS", FormRelatorioExtratoDeOS::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioVendaOrcamentoProposta", FormRelatorioVendaOrcamentoProposta::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioClientePorCidade", FormRelatorioClientePorCidade::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioContaPagarAgrupadaPorFornecedorFiltradoFornecedorDataEstado", FormRelatorioContaPagarAgrupadaPorFornecedorFiltradoFornecedorDataEstado::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioContaReceberAgrupadaPorClienteFiltradoClienteDataEstado", FormRelatorioContaReceberAgrupadaPorClienteFiltradoClienteDataEstado::getInstancia);
        adicionarTela(menuRelatorios, "FormGraficoProdutoVendidoMensalPorAnoBarra", FormGraficoProdutoVendidoMensalPorAnoBarra::getInstancia);
        adicionarTela(menuRelatorios, "FormGraficoProdutoVendidoMensalPorAnoLinha", FormGraficoProdutoVendidoMensalPorAnoLinha::getInstancia);
        adicionarTela(menuRelatorios, "FormGraficoVendasPorTipoDePagamentoMensalPorAnoLinha", FormGraficoVendasPorTipoDePagamentoMensalPorAnoLinha::getInstancia);
        adicionarTela(menuRelatorios, "RELATÓRIO DE PRODUTOS VENDIDOS POR CLIENTE", FormRelatorioDeProdutosVendidosPorClienteProdutoAgrupadoPorData::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioRegistroMovimentacaoVendaProdutoPorData", FormRelatorioRegistroMovimentacaoVendaProdutoPorData::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioVendaAgrupadaPorClienteFiltradoClienteDataEstado", FormRelatorioVendaAgrupadaPorClienteFiltradoClienteDataEstado::getInstancia);
        adicionarTela(menuRelatorios, "FormRelatorioVendasPorClientePorData", FormRelatorioVendasPorClientePorData::getInstancia);
        // Fiscal additions; the items given true are blocked under a demo licence before their
        // screen is built.
        menuFiscal.addSeparator();
        adicionarTela(menuFiscal, "Cte Inutilizações", FormCteInutilizacao::getInstancia, true);
        adicionarTela(menuFiscal, "FormCancelarNFeAvulsa", FormCancelarNFeAvulsa::getInstancia);
        adicionarTela(menuFiscal, "FormCertificadoDigitalNFe", FormCertificadoDigitalNFe::getInstancia, true);
        adicionarTela(menuFiscal, "FormConsultarChaveNFe", FormConsultarChaveNFe::getInstancia);
        adicionarTela(menuFiscal, "FormCteCriarCartaDeCorrecao", FormCteCriarCartaDeCorrecao::getInstancia);
        adicionarTela(menuFiscal, "FormCteCriarInutilizacao", FormCteCriarInutilizacao::getInstancia, true);
        adicionarTela(menuFiscal, "FormExportarXMLCTe", FormExportarXMLCTe::getInstancia);
        adicionarTela(menuFiscal, "FormExportarXMLMDFe", FormExportarXMLMDFe::getInstancia);
        adicionarTela(menuFiscal, "FormExportarXMLNFCeNFe", FormExportarXMLNFCeNFe::getInstancia);
        adicionarTela(menuFiscal, "FormGerarXMLNFeRecebimentoProduto", FormGerarXMLNFeRecebimentoProduto::getInstancia);
        adicionarTela(menuFiscal, "FormNotaFiscalEntrada", FormNotaFiscalEntrada::getInstancia);
        adicionarTela(menuFiscal, "FormNotaFiscalInutilizacao", FormNotaFiscalInutilizacao::getInstancia, true);
        adicionarTela(menuFiscal, "FormPesquisaNFeMdfeLista", FormPesquisaNFeMdfeLista::getInstancia);
        adicionarTela(menuFiscal, "FormPesquisaNFeNFCe", FormPesquisaNFeNFCe::getInstancia);
        adicionarTela(menuFiscal, "FormSpedFiscalGerenciador", FormSpedFiscalGerenciador::getInstancia);
        adicionarTela(menuFiscal, "Emissão de CT-e", FormCteEmissao::getInstancia);
        adicionarTela(menuFiscal, "Emissão de MDF-e", FormMdfeEmissao::getInstancia);
        adicionarTela(menuFiscal, "Emissor de NFS-e", FormEmissorDeNFSe::getInstancia);
        adicionarTela(menuFiscal, "FormGerarSintegra", FormGerarSintegra::getInstancia);
        // Integrações gets no separator because the menu is empty until this point; two of its
        // entries are actions instead of screens.
        adicionarTela(menuIntegracoes, "FormConsultarPedidoMobile", FormConsultarPedidoMobile::getInstancia);
        adicionarTela(menuIntegracoes, "FormConsultarPedidoMobileOs", FormConsultarPedidoMobileOs::getInstancia);
        adicionarTela(menuIntegracoes, "FormEnviarMensagemZapi", FormEnviarMensagemZapi::getInstancia);
        // A static method reference, run on click.
        adicionarAcao(menuIntegracoes, "FormConsultaClienteKeyDominioAPI", DominioAPIConfirmarCliente::confirmar);
        adicionarTela(menuIntegracoes, "FormImportarVendasPosControle", FormImportarVendasPosControle::getInstancia);
        adicionarTela(menuIntegracoes, "FormLojaIntegradaSincronizarProdutos", FormLojaIntegradaSincronizarProdutos::getInstancia);
        adicionarTela(menuIntegracoes, "FormCadastroContatoZapi", FormCadastroContatoZapi::getInstancia);
        adicionarAcao(menuIntegracoes, "Exportar produtos para o CheckApp", CheckAppUtil::exportarProdutos);
        // Configurações additions; four of them are blocked under a demo licence.
        menuConfiguracoes.addSeparator();
        adicionarTela(menuConfiguracoes, "FormCadastroConfiguracaoWhatsApp", FormCadastroConfiguracaoWhatsApp::getInstancia);
        adicionarTela(menuConfiguracoes, "FormCadastroConfiguracaoWhatsAppAniversariante", FormCadastroConfiguracaoWhatsAppAniversariante::getInstancia);
        adicionarTela(menuConfiguracoes, "FormCadastroEstacaoDeTrabalhoConfiguracaoCte", FormCadastroEstacaoDeTrabalhoConfiguracaoCte::getInstancia, true);
        adicionarTela(menuConfiguracoes, "FormCadastroEstacaoDeTrabalhoConfiguracaoMfde", FormCadastroEstacaoDeTrabalhoConfiguracaoMfde::getInstancia, true);
        adicionarTela(menuConfiguracoes, "FormConfiguraCobrancaSicredi", FormConfiguraCobrancaSicredi::getInstancia);
        adicionarTela(menuConfiguracoes, "FormConfiguraPontoCliente", FormConfiguraPontoCliente::getInstancia);
        adicionarTela(menuConfiguracoes, "FormConfiguracaoPedidoMobile", FormConfiguracaoPedidoMobile::getInstancia);
        adicionarTela(menuConfiguracoes, "FormConfiguracaoPosControle", FormConfiguracaoPosControle::getInstancia);
        adicionarTela(menuConfiguracoes, "FormCtePonteiro", FormCtePonteiro::getInstancia, true);
        adicionarTela(menuConfiguracoes, "FormNfseConfiguracao", FormNfseConfiguracao::getInstancia, true);
        adicionarTela(menuConfiguracoes, "FormPosControleCargas", FormPosControleCargas::getInstancia);
        adicionarTela(menuConfiguracoes, "FormRevendaConfiguracao", FormRevendaConfiguracao::getInstancia);
        adicionarTela(menuConfiguracoes, "FormSincronizarPedidoMobile", FormSincronizarPedidoMobile::getInstancia);
        adicionarTela(menuConfiguracoes, "Ponteiro do boleto", FormCadastroConfiguracaoBoletoPonteiro::getInstancia);
        // Ajuda additions.
        menuAjuda.addSeparator();
        adicionarTela(menuAjuda, "FormContatoLicencaDemo", FormContatoLicencaDemo::getInstancia);
        adicionarTela(menuAjuda, "FormRegistrarLicencaDemo", FormRegistrarLicencaDemo::getInstancia);
        adicionarTela(menuAjuda, "Sobre- Empresa Exemplo Software e Serviços de informática", FormSobre::getInstancia);
        // A menu taller than the screen shows its items in columns, so that every item is in sight.
        int linhas = (Toolkit.getDefaultToolkit().getScreenSize().height - 60) / new JMenuItem("X").getPreferredSize().height;
        // Worked example: a 1080-pixel screen with 20-pixel items gives (1080 - 60) / 20 = 51
        // rows. A menu with 130 entries exceeds that, so it gets (130 + 50) / 51 = 3 columns, the
        // ceiling of 130 / 51. Separators count as entries, and hidden menus are laid out too.
        for (int i = 0; i < barraMenu.getMenuCount(); i++) {
            JPopupMenu lista = barraMenu.getMenu(i).getPopupMenu();
            if (lista.getComponentCount() > linhas) {
                // GridLayout with zero rows and a fixed column count fills row by row, so entries
                // run left to right across the columns. Menus at or under the limit keep their
                // default single column.
                lista.setLayout(new GridLayout(0, (lista.getComponentCount() + linhas - 1) / linhas));
            }
        }
    }

    /**
     * Adds to the menu an item that opens the screen as the other items do.
     */
    private void adicionarTela(JMenu menu, String texto, Supplier<? extends Window> tela) {
        // Delegates with no licence restriction.
        adicionarTela(menu, texto, tela, false);
    }

    /**
     * As above; a screen of the fiscal settings and number inutilization, like the NF-e ones, is
     * not opened under a demo licence.
     */
    private void adicionarTela(JMenu menu, String texto, Supplier<? extends Window> tela, boolean apenasLicencaOficial) {
        JMenuItem item = new JMenuItem(texto);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The licence is read at click time, so a change to LICENCA_DEMO after the menus
                // are built still applies.
                if (apenasLicencaOficial && LICENCA_DEMO) {
                    mensagemSistemaDemo();
                    return;
                }
                // The supplier runs on every click; whether it hands back the same window each
                // time is decided by that supplier.
                Window aberta = tela.get();
                // Dialogs go through ChamarDialog like the fixed menu items and are remembered in
                // janela; any other Window, such as a frame, is centred on screen and shown
                // directly.
                if (aberta instanceof JDialog) {
                    janela = (JDialog) aberta;
                    ChamarDialog.chamar(janela);
                } else {
                    aberta.setLocationRelativeTo(null);
                    aberta.setVisible(true);
                }
            }
        });
        menu.add(item);
    }

    private void menuItemCurvaABCActionPerformed(ActionEvent evt) {
        janela = FormCurvaABC.getInstancia();
        ChamarDialog.chamar( janela);
    }

    /**
     * Starts the updater, which replaces the system with the version downloaded by
     * verificarAtualizacaoERP and restarts it.
     */
    private void menuItemAtualizarSistemaActionPerformed(ActionEvent evt) {
        FormSplash.iniciarAtualizador();
    }

    private void menuItemVendaPDVActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemVendaPDVActionPerformed
        // The menu item and the toolbar button share abrirPdv, the same entry the Space binding
        // uses.
        abrirPdv();
    }//GEN-LAST:event_itemVendaPDVActionPerformed

    private void btVendaPDVActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btVendaPDVActionPerformed
        abrirPdv();
    }//GEN-LAST:event_btVendaPDVActionPerformed

    private void btCadastrosProdutosActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCadastrosProdutosActionPerformed
        chamarCadastroProdutos();
    }//GEN-LAST:event_btCadastrosProdutosActionPerformed

    private void btCadastrosClientesActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCadastrosClientesActionPerformed
        chamarClientes();
    }//GEN-LAST:event_btCadastrosClientesActionPerformed

    private void btFinanceiroCaixaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFinanceiroCaixaActionPerformed
        chamarCaixaEstacao();
    }//GEN-LAST:event_btFinanceiroCaixaActionPerformed

    /**
     * verificaCaixas has three answers. Null leaves everything as it is, true opens the register
     * screen for the shared CAIXA, and false shows a warning and opens the register-opening
     * screen. Used by the Caixa button, the Caixa menu item and the view-register item.
     */
    private void chamarCaixaEstacao() {
        Boolean retorno = verificaCaixas();

        if (retorno != null) {
            if (retorno) {
                janela = FormCaixaFormal.getInstancia();
                // Passes this window, which implements TelaComCaixa, together with the current
                // static CAIXA.
                FormCaixaFormal.getInstancia().informarTela(this, CAIXA, false, false);
                ChamarDialog.chamar( janela, true);
            } else {
                MensagemUtil.mensagemGrande("Caixa fechado, favor abrir um caixa");
                janela = FormAbrirCaixaFormal.getInstancia();
                ChamarDialog.chamar( janela, true);
            }
        }
    }

    private void menuItemCaixaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemCaixaActionPerformed
        chamarCaixaEstacao();
    }//GEN-LAST:event_itemCaixaActionPerformed

    private void jMenuItem9ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItemPDVActionPerformed


        janela = FormConfiguraPDV.getInstancia();
        ChamarDialog.chamar( janela, Boolean.TRUE);
    }//GEN-LAST:event_jMenuItemPDVActionPerformed

    /**
     * Ends nothing itself: the listener the constructor adds asks for confirmation and then goes
     * through fecharSistema, with its exit backup.
     */
    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
    }//GEN-LAST:event_formWindowClosing

    private void menuItemContaReceberActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemContasReceberActionPerformed

        abrirJanelaContasReceber();
    }//GEN-LAST:event_itemContasReceberActionPerformed

    private void menuItemListaVendaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemVendasRealizadasActionPerformed
        chamarVendasRealizadas();
    }//GEN-LAST:event_itemVendasRealizadasActionPerformed

    /**
     * Public so other screens can open the client register; F4 and the Clientes button also lead
     * here.
     */
    public void chamarClientes() {
        janela = FormCadastroCliente.getInstancia();
        ChamarDialog.chamar( janela);
    }

    private void jMenuItem7ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem7ActionPerformed
        trocarUsuario();
    }//GEN-LAST:event_jMenuItem7ActionPerformed

    /**
     * Clears the authenticated user before showing the login, so code that reads
     * USUARIO_AUTENTICADO sees null until a login succeeds. Unlike chamarLogin, it sets
     * iniciarAgenda to false on the login screen. The modal setVisible blocks until the login
     * dialog closes.
     */
    public void trocarUsuario() {
        USUARIO_AUTENTICADO = null;

        janela = FormLogin.getInstancia();
        FormLogin.getInstancia().verificaTipoLogin();
        FormLogin.getInstancia().iniciarAgenda = false;
        janela.setModal(true);
        janela.setLocationRelativeTo(null);
        janela.toFront();
        janela.setVisible(true);
    }

    private void btGraficosVendasDiariaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btGraficosVendasDiariaActionPerformed

        janela = FormGraficoVendas.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_btGraficosVendasDiariaActionPerformed

    private void btFinanceiroContasReceberActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btContasReceberActionPerformed

        abrirJanelaContasReceber();
    }//GEN-LAST:event_btContasReceberActionPerformed

    /**
     * Public entry shared by F3, the Receber button, the menu item and the F3 case in Eventos.
     */
    public void abrirJanelaContasReceber() {
        janela = FormContasReceber.getInstancia();
        ChamarDialog.chamar( janela);
    }

    private void chamarMovimentacaoCaixa() {

        janela = FormGerenciadorCaixa.getInstancia();
        ChamarDialog.chamar( janela, true);
    }

    private void menuItemPreVendaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemPreOrcamentoActionPerformed
        abrirJanelaPreVenda();
    }//GEN-LAST:event_itemPreOrcamentoActionPerformed

    /**
     * Public entry used by F6, the button and the menu item; it only forwards to chamarPreVenda.
     */
    public void abrirJanelaPreVenda() {
        chamarPreVenda();
    }

    private void menuItemContaPagarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemContasaPagarActionPerformed
        abrirJanelaContasPagar();
    }//GEN-LAST:event_itemContasaPagarActionPerformed

    private void btFinanceiroContasPagarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btContasPagarActionPerformed
        abrirJanelaContasPagar();
    }//GEN-LAST:event_btContasPagarActionPerformed

    public void abrirJanelaContasPagar() {
        janela = FormContaPagar.getInstancia();
        ChamarDialog.chamar( janela);
    }

    private void btVendasVendasRealizadasActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btVendasRealizadasActionPerformed
        chamarVendasRealizadas();
    }//GEN-LAST:event_btVendasRealizadasActionPerformed

    private void btFiscalNotaFiscalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNotasFiscaisActionPerformed
        chamarVisualizadorNFeDanfe();
    }//GEN-LAST:event_btNotasFiscaisActionPerformed

    /**
     * Opens the same screen as jMenuItem20's handler.
     */
    private void acessarCadastroEmpresa() {
        janela = FormCadastroEmpresa.getInstancia();
        ChamarDialog.chamar( janela);
    }

    private void menuItemEstoqueRecebimentoProdutosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemEstoqueRecebimentoProdutosActionPerformed
        recebimentoProduto();
    }//GEN-LAST:event_menuItemEstoqueRecebimentoProdutosActionPerformed

    private void jMenuItem54ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemGerarArquivoTXTBalancaActionPerformed

        exportarTXTBalanca();
    }//GEN-LAST:event_itemGerarArquivoTXTBalancaActionPerformed

    private void menuItemGerenciarNFeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemGerenciarNFeActionPerformed

        chamarVisualizadorNFeDanfe();
    }//GEN-LAST:event_menuItemGerenciarNFeActionPerformed

    /**
     * Reached from the Boletos item that adicionarTelas adds.
     */
    private void chamarBoletos() {
        janela = FormBoletoGerenciador.getInstancia();
        ChamarDialog.chamar(janela);
    }

    private void menuItemStatusNFeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemStatusNFeActionPerformed
        ConsultaStatusServicoNFe.consultarNFe();
    }//GEN-LAST:event_menuItemStatusNFeActionPerformed

    private void menuItemRealizarBackupActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemRealizarBackupActionPerformed

        BackupBancoDeDadosPostgreSQL.gerarBackupBancoPadrao();
    }//GEN-LAST:event_itemRealizarBackupActionPerformed

    private void menuItemRegistroSistemaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItemPDV1ActionPerformed


        janela = FormRegistro.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_jMenuItemPDV1ActionPerformed

    private void menuItemImpressaoEtiquetas80_25ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemImpressaoEtiquetas80_25ActionPerformed


        janela = FormImpressaoEtiquetaProduto_80_25.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_itemImpressaoEtiquetas80_25ActionPerformed

    private void menuItemConfiguracaoNFeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemConfiguracaoNFeActionPerformed

        // Under a demo licence the message is shown and the screen is never fetched; the import
        // and fiscal handlers below use the same guard.
        if (LICENCA_DEMO) {
            mensagemSistemaDemo();
            return;
        }

        janela = FormNfeConfiguracao.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_menuItemConfiguracaoNFeActionPerformed

    private void menuItemNumeroNFeInutilizadoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemNumeroNFeInutilizadoActionPerformed

        if (LICENCA_DEMO) {
            mensagemSistemaDemo();
            return;
        }


        janela = FormNFCeInutilizadas.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_menuItemNumeroNFeInutilizadoActionPerformed

    private void menuItemStatusNFe1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemStatusNFe1ActionPerformed
        ConsultaStatusServicoNFe.consultarNFCe();
    }//GEN-LAST:event_menuItemStatusNFe1ActionPerformed

    private void jMenuItem1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_tutorialExcel2ActionPerformed


        if (LICENCA_DEMO) {
            mensagemSistemaDemo();
            return;
        }

        janela = FormImportacaoProduto.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_tutorialExcel2ActionPerformed

    private void jMenuItem2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_tutorialExcel3ActionPerformed

        if (LICENCA_DEMO) {
            mensagemSistemaDemo();
            return;
        }


        janela = FormImportacaoProdutoMarca.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_tutorialExcel3ActionPerformed

    private void jMenuItem8ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_tutorialExcel4ActionPerformed

        if (LICENCA_DEMO) {
            mensagemSistemaDemo();
            return;
        }

        janela = FormImportacaoProdutoLocalizacao.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_tutorialExcel4ActionPerformed

    private void jMenuItem10ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_tutorialExcel5ActionPerformed

        if (LICENCA_DEMO) {
            mensagemSistemaDemo();
            return;
        }


        janela = FormGerenciamentoDeImportacao.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_tutorialExcel5ActionPerformed

    private void jMenuItem11ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_tutorialExcel51ActionPerformed

        if (LICENCA_DEMO) {
            mensagemSistemaDemo();
            return;
        }

        janela = FormImportacaoCliente.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_tutorialExcel51ActionPerformed

    private void jMenuItem15ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_tutorialExcel52ActionPerformed

        if (LICENCA_DEMO) {
            mensagemSistemaDemo();
            return;
        }

        janela = FormImportacaoFornecedor.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_tutorialExcel52ActionPerformed

    private void menuItemConfiguracaoEmpresaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemConfiguracaoEmpresaActionPerformed

        janela = FormCadastroConfiguracaoEmpresa.getInstancia();
        ChamarDialog.chamar(janela, Boolean.TRUE);
    }//GEN-LAST:event_itemConfiguracaoEmpresaActionPerformed

    private void jMenuItem82ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemEstacoesDeTrabalhoActionPerformed
        janela = FormCadastroEstacaoDeTrabalho.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_itemEstacoesDeTrabalhoActionPerformed

    private void jMenuItem83ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemEstacoesDeTrabalhoNFCeActionPerformed

        if (LICENCA_DEMO) {
            mensagemSistemaDemo();
            return;
        }

        janela = FormCadastroEstacaoDeTrabalhoConfiguracaoNFCe.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_itemEstacoesDeTrabalhoNFCeActionPerformed

    /**
     * Public openers that other classes can call; each stores its screen in janela, as the
     * handlers do.
     */
    public void abrirJanelaPrismaOrdemServico() {
        janela = FormPrismaOrdemServico.getInstancia();
        ChamarDialog.chamar( janela);
    }

    public void abrirJanelaEtiquetas() {
        janela = FormImpressaoEtiqueta.getInstancia();
        ChamarDialog.chamar( janela);
    }

    public void graficoPorTipoDePagamento() {
        janela = FormGraficoVendasPorTipoPagamentoPorData.getInstancia();
        ChamarDialog.chamar( janela);
    }

    public void graficoVendasPorVendedor() {
        janela = FormGraficoComissaoVendedores.getInstancia();
        ChamarDialog.chamar( janela);
    }

    public void relatorioProdutosVendidosLucro() {
        janela = FormRelatorioProdutosVendidosLucroPorData.getInstancia();
        ChamarDialog.chamar( janela);
    }

    /**
     * A new balance-configuration form on each click, made non-resizable and centred.
     */
    private void jMenuItem88ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem88ActionPerformed
        FormConfigurarBalancaACBrLib balanca = new FormConfigurarBalancaACBrLib();
        balanca.setResizable(false);
        balanca.setLocationRelativeTo(null);
        balanca.setVisible(true);
    }//GEN-LAST:event_jMenuItem88ActionPerformed

    private void menuItemAbrirGavetaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemAbrirGavetaActionPerformed
        abrirGaveta();
    }//GEN-LAST:event_itemAbrirGavetaActionPerformed

    /**
     * Opens the same screen as the Grupo de adicionais item, but through ChamarDialog.chamar
     * instead of chamarNaoModal.
     */
    public void cadastroCadastroProdutoAdicionalGrupo() {
        janela = FormCadastroProdutoAdicionalGrupo.getInstancia();
        ChamarDialog.chamar( janela);
    }

    /**
     * The path is absolute and fixed, so it only resolves on a Windows machine where the program
     * is installed at that location.
     */
    private void jMenuItem148ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem148ActionPerformed
        // Abre o programa de suporte remoto
        new AbrirArquivos().abrirArquivo("C:\\opt\\Pratico\\Suporte.exe");
    }//GEN-LAST:event_jMenuItem148ActionPerformed

    private void btPreVendaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btPreOrcamentoActionPerformed
        abrirJanelaPreVenda();
    }//GEN-LAST:event_btPreOrcamentoActionPerformed

    private void menuItemConfiguracaoTefCadastroConfiguracaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemConfiguracaoTefActionPerformed

        janela = FormCadastroTefEstacaoTrabalho.getInstancia();
        ChamarDialog.chamarNaoModal(janela, true);
    }//GEN-LAST:event_itemConfiguracaoTefActionPerformed

    private void menuItemSitefGerencialActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemSitefGerencialActionPerformed
        TefUtil.chamarMenuGerencial();
    }//GEN-LAST:event_menuItemSitefGerencialActionPerformed

    private void formComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
    }//GEN-LAST:event_formComponentResized

    private void jMenuItem153ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tutorialExcel21ActionPerformed
        if (LICENCA_DEMO) {
            mensagemSistemaDemo();
            return;
        }


        janela = FormImportacaoProdutoCategoria.getInstancia();
        ChamarDialog.chamar( janela, true);
    }//GEN-LAST:event_tutorialExcel21ActionPerformed

    private void txtRegistroMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_txtRegistroMouseClicked

        copiarNumeroSerie();
    }//GEN-LAST:event_txtRegistroMouseClicked

    private void menuIBPTNCMActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemArquivoIBPTActionPerformed

        if (LICENCA_DEMO) {
            mensagemSistemaDemo();
            return;
        }

        ImportarTabelaIBPT.importarIBPT(this, menuIBPTNCM);
    }//GEN-LAST:event_itemArquivoIBPTActionPerformed

    /**
     * Gives the avulso TEF screen this window before showing it.
     */
    private void jMenuItem162ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem162ActionPerformed
        janela = FormReceberValorAvulsoTEF.getInstancia();
        FormReceberValorAvulsoTEF.getInstancia().informarTela(this);
        ChamarDialog.chamar( janela, true);

    }//GEN-LAST:event_jMenuItem162ActionPerformed

    /**
     * A correct master password opens the pointer register; otherwise a warning toast appears and
     * nothing opens.
     */
    private void menuItemConfiguracaoEmpresa3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem83ActionPerformedjSubMenu1ActionPerformed
        if (MensagemUtil.senhaMestre()) {
            janela = FormCadastroPonteiro.getInstancia();
            ChamarDialog.chamar( janela, Boolean.TRUE);
        } else {
            NotifyManager.aviso(getInstancia(), "Não autorizado...");
        }
    }//GEN-LAST:event_jMenuItem83ActionPerformedjSubMenu1ActionPerformed

    /**
     * Blocked under a demo licence, then builds a new DANFe configuration form on each click.
     */
    private void jMenuItem165ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem165ActionPerformed
        if (LICENCA_DEMO) {
            mensagemSistemaDemo();
            return;
        }

        FormConfiguraACBrLibNFe formConfigACBrLibDANFe = new FormConfiguraACBrLibNFe(); // Chama o formulário
        formConfigACBrLibDANFe.setResizable(false);
        formConfigACBrLibDANFe.setLocationRelativeTo(null);
        formConfigACBrLibDANFe.setVisible(true);
    }//GEN-LAST:event_jMenuItem165ActionPerformed

    private void menuItemImportacaoDFeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemImportacaoDFeActionPerformed
        if (LICENCA_DEMO) {
            mensagemSistemaDemo();
            return;
        }


        janela = FormImportarDFe.getInstancia();
        ChamarDialog.chamar( janela, true);
    }//GEN-LAST:event_menuItemImportacaoDFeActionPerformed

    /**
     * Without the master password nothing happens, not even a warning, unlike the pointer item
     * above.
     */
    private void menuItemSmartTef1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemSmartTef1ActionPerformed


        if (MensagemUtil.senhaMestre()) {
            janela = FormConfiguracaoSmartXml.getInstancia();
            ChamarDialog.chamar( janela, true);
        }
    }//GEN-LAST:event_menuItemSmartTef1ActionPerformed

    private void menuItemConfiguracaoEmpresa4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemConfiguracaoEmpresa4ActionPerformed
        janela = FormConfiguracaoPdvGourmet.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_menuItemConfiguracaoEmpresa4ActionPerformed

    private void menuItemCadastroMesasActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemCadastroMesasActionPerformed
        janela = FormCadastroMesas.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_menuItemCadastroMesasActionPerformed

    /**
     * This screen's getInstancia takes the main window as its argument.
     */
    private void menuItemTipoPagamentoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemTipoPagamentoActionPerformed
        janela = FormCadastroTipoPagamento.getInstancia(this);
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_menuItemTipoPagamentoActionPerformed

    private void menuItemFormasPagamentoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemFormasPagamentoActionPerformed
        janela = FormCadastroFormaPagamento.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_menuItemFormasPagamentoActionPerformed

    private void menuItemUsuarioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemUsuarioActionPerformed
        janela = FormCadastroUsuario.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_menuItemUsuarioActionPerformed

    private void jMenuItem20ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemCadastroEmpresaActionPerformed
        janela = FormCadastroEmpresa.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_itemCadastroEmpresaActionPerformed

    private void menuItemTransportadoraActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemTransportadoraActionPerformed

        janela = FormCadastroTransportadora.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_itemTransportadoraActionPerformed

    private void menuItemFornecedoresActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemFornecedoresActionPerformed
        janela = FormCadastroFornecedor.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_itemFornecedoresActionPerformed

    private void jMenuItem12ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemClientesActionPerformed
        chamarClientes();
    }//GEN-LAST:event_itemClientesActionPerformed

    /**
     * Opens the add-on group register through chamarNaoModal, as do the add-on, brand and category
     * items below.
     */
    private void menuItemPromocaoDeProdutos3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItemCadastroTipoPagamentoActionPerformed

        janela = FormCadastroProdutoAdicionalGrupo.getInstancia();
        ChamarDialog.chamarNaoModal(janela, true);
    }//GEN-LAST:event_jMenuItemCadastroTipoPagamentoActionPerformed

    private void menuItemPromocaoDeProdutos1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItemCadastroTipoPagamentoActionPerformed

        janela = FormCadastroProdutoAdicional.getInstancia();
        ChamarDialog.chamarNaoModal(janela, true);
    }//GEN-LAST:event_jMenuItemCadastroTipoPagamentoActionPerformed

    private void menuItemProdutoMarcasActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemCadastroMarcaActionPerformed

        janela = FormCadastroProdutoMarca.getInstancia();
        ChamarDialog.chamarNaoModal(janela, true);
    }//GEN-LAST:event_itemCadastroMarcaActionPerformed

    private void jMenuItem52ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemCadastroCategoriaActionPerformed

        janela = FormCadastroProdutoCategoria.getInstancia();
        ChamarDialog.chamarNaoModal(janela, true);
    }//GEN-LAST:event_itemCadastroCategoriaActionPerformed

    private void jMenuItem3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_itemCadastraProdutosActionPerformed

        chamarCadastroProdutos();
    }//GEN-LAST:event_itemCadastraProdutosActionPerformed

    private void jMenuItem160ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem160ActionPerformed
        FormConfiguraACBrLibPos formConfiguraACBrLibPOS = new FormConfiguraACBrLibPos();
        formConfiguraACBrLibPOS.setResizable(false);
        formConfiguraACBrLibPOS.setLocationRelativeTo(null);
        formConfiguraACBrLibPOS.setVisible(true);

    }//GEN-LAST:event_jMenuItem160ActionPerformed

    private void btGraficoVendasPorPagamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btGraficoVendasPorPagamentoActionPerformed

        janela = FormGraficoVendaMensalPorTipoPagamento.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_btGraficoVendasPorPagamentoActionPerformed

    private void btRelatorioItensVendidosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btRelatorioItensVendidosActionPerformed

        janela = FormRelatorioItensVendidos.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_btRelatorioItensVendidosActionPerformed

    private void btRelatorioListaEstoqueActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btRelatorioListaEstoqueActionPerformed

        chamarRelatorioDeEstoque();
    }//GEN-LAST:event_btRelatorioListaEstoqueActionPerformed

    private void btRelatorioVendasPorDiaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btRelatorioVendasPorDiaActionPerformed

        janela = FormRelatorioDeVendas.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_btRelatorioVendasPorDiaActionPerformed

    /**
     * Same register check as the Caixa toolbar button.
     */
    private void menuItemSitefGerencial1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemSitefGerencial1ActionPerformed
        chamarCaixaEstacao();
    }//GEN-LAST:event_menuItemSitefGerencial1ActionPerformed

    private void jMenuItem163ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem163ActionPerformed
        chamarMovimentacaoCaixa();
    }//GEN-LAST:event_jMenuItem163ActionPerformed

    private void menuListaTransacoesTefActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuListaTransacoesTefActionPerformed

        janela = FormListaTransacoesTEF.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_menuListaTransacoesTefActionPerformed

    private void jMenuItem13ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tutorialExcel53ActionPerformed

        if (LICENCA_DEMO) {
            mensagemSistemaDemo();
            return;
        }

        janela = FormImportacaoContaReceber.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_tutorialExcel53ActionPerformed

    private void jMenuItem14ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tutorialExcel54ActionPerformed

        if (LICENCA_DEMO) {
            mensagemSistemaDemo();
            return;
        }

        janela = FormImportacaoContaPagar.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_tutorialExcel54ActionPerformed

    private void menuItemVendedoresActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuItemVendedoresActionPerformed
        janela = FormCadastroVendedor.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_menuItemVendedoresActionPerformed

    private void btGraficosComissaoVendasActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btGraficosComissaoVendasActionPerformed

        janela = FormGraficoComissaoVendedores.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_btGraficosComissaoVendasActionPerformed

    private void btRelatorioVendasComissaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btRelatorioVendasComissaoActionPerformed

        janela = FormRelatorioComissao.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_btRelatorioVendasComissaoActionPerformed

    private void btOrdemServicoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btOrdemServicoActionPerformed

        janela = FormOrdemServico.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_btOrdemServicoActionPerformed

    private void menuItemCadastroOsEquipamentoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemCadastroOsEquipamentoActionPerformed

        janela = FormCadastroOsEquipamento.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_menuItemCadastroOsEquipamentoActionPerformed

    private void menuItemCadastroOsModeloActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemCadastroOsModeloActionPerformed

        janela = FormCadastroOsModelo.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_menuItemCadastroOsModeloActionPerformed

    private void menuItemCadastroOsMarcaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemCadastroOsMarcaActionPerformedmenuItemCadastroOsDefeitoActionPerformed

        janela = FormCadastroOsMarca.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_menuItemCadastroOsMarcaActionPerformedmenuItemCadastroOsDefeitoActionPerformed

    private void menuItemConfiguracaoEmpresa5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_menuItemConfiguracaoEmpresa5ActionPerformed

        janela = FormConfiguracaoOsTitulos.getInstancia();
        ChamarDialog.chamar( janela);
    }//GEN-LAST:event_menuItemConfiguracaoEmpresa5ActionPerformed

    /**
     * Shows the login modally without clearing the current user or touching iniciarAgenda, unlike
     * trocarUsuario.
     */
    public void chamarLogin() {
        janela = FormLogin.getInstancia();
        FormLogin.getInstancia().verificaTipoLogin();
        janela.setModal(true);
        janela.setLocationRelativeTo(null);
        janela.toFront();
        janela.setVisible(true);
    }



    public JDialog getJanela() {
        return janela;
    }

    /**
     * Lets another screen replace the tracked dialog.
     */
    public void setJanela(JDialog janela) {
        this.janela = janela;
    }

    /**
     * Path to the standard sales screen. The register must be open (verificaCaixas true), and when
     * both the company and this machine have TEF, any pending transactions are listed first. In
     * each branch that reaches the sales screen, that screen opens after the pending list, not
     * instead of it.
     */
    private void chamarPdv() {

        Boolean retorno = verificaCaixas();

        if (retorno != null) {
            if (retorno) {
                if (EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {
                    // Irá verificar se a estação de trabalho possui TEF cadastrado

                    if (TEF_ESTACAO_TRABALHO != null) {
                        // Only the emptiness of the returned list is tested here; its entries go
                        // to the pending-list screen.
                        List<VendaPendenteTEF> registrosTEF = CancelaTransacaoPendente.verificar();

                        if (registrosTEF.isEmpty()) {
                            exibirPontoDeVenda();
                        } else {
                            NotifyManager.aviso(getInstancia(), "Essa estação de trabalho possui transações de TEF pendentes, favor finalizar ou cancelar.");

                            // The pending records are loaded into the singleton screen before it
                            // is shown.
                            janela = FormListaVendasPendentesTEF.getInstancia();
                            FormListaVendasPendentesTEF.getInstancia().setarDados(registrosTEF);
                            ChamarDialog.chamar( janela, true);

                            // Depois de listar o método dbaixo irá se chamado para poder chamar o ponto de venda

                            exibirPontoDeVenda();
                        }
                    } else {
                        exibirPontoDeVenda();
                    }

                } else {
                    exibirPontoDeVenda();
                }
            } else {
                // A closed register sends the user to the opening screen with caixaPdv set to
                // true.
                NotifyManager.aviso(getInstancia(), "Caixa fechado, favor abrir um caixa");

                janela = FormAbrirCaixaFormal.getInstancia();
                FormAbrirCaixaFormal.getInstancia().caixaPdv = true;
                ChamarDialog.chamar( janela, true);
            }
        }
    }



    /**
     * Hands the shared CAIXA to the sales screen before showing it, so the sale uses whatever
     * register was last stored there, for example by informarCaixa.
     */
    private void exibirPontoDeVenda() {
        janela = FormVendaTabela.getInstancia();
        FormVendaTabela.getInstancia().caixaVenda = CAIXA;
        ChamarDialog.chamar( janela);
    }



    /**
     * Same TEF pending check as chamarPdv, but without verificaCaixas first; the register is
     * looked up afterwards in processarAberturaDaPreVenda.
     */
    private void chamarPreVenda() {
        if (EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {
            if (TEF_ESTACAO_TRABALHO != null) {
                List<VendaPendenteTEF> registrosTEF = CancelaTransacaoPendente.verificar();

                if (registrosTEF.isEmpty()) {
                    processarAberturaDaPreVenda(); // Aqui irá traz o caixa aberto para estação de trabalho
                } else {
                    NotifyManager.aviso(getInstancia(), "Essa estação de trabalho possui transações de TEF pendentes, favor finalizar ou cancelar.");

                    janela = FormListaVendasPendentesTEF.getInstancia();
                    FormListaVendasPendentesTEF.getInstancia().setarDados(registrosTEF);
                    ChamarDialog.chamar(janela, true);

                    // Depois de listar o método dbaixo irá se chamado para poder chamar o ponto de venda
                    processarAberturaDaPreVenda(); // Aqui irá traz o caixa aberto para estação de trabalho
                }
            } else {
                processarAberturaDaPreVenda(); // Aqui irá traz o caixa aberto para estação de trabalho
            }
        } else {
            processarAberturaDaPreVenda(); // Aqui irá traz o caixa aberto para estação de trabalho
        }
    }

    /**
     * Looks up the register open for this workstation. If one is found, the pre-venda opens on it.
     * If none is found and the company requires an open register, one is opened automatically when
     * allowed, and otherwise a message refuses. If none is found and none is required, the
     * pre-venda opens with a null register.
     */
    private void processarAberturaDaPreVenda() {
        Caixa retorno = RetornaCaixaDaEstacao.retorna();

        if (retorno != null) {
            janela = FormPreVenda.getInstancia();
            FormPreVenda.getInstancia().setarCaixa(retorno);
            ChamarDialog.chamarNaoModal(janela, true);

        } else {
            if (EMPRESA_CONFIGURACAO.getVendaPreVendaVerificarCaixaAberto()) {
                if (EMPRESA_CONFIGURACAO.getPreVendaAbrirCaixaAutomaticamente()) {
                    processarAberturaPreVenda();
                } else {
                    MensagemUtil.mensagemGrande("Nenhum caixa aberto para essa estação,, não é permitido a abertura de caixa automático no sistema");
                }
            } else {
                // retorno is null on this branch, so the pre-venda receives no register.
                janela = FormPreVenda.getInstancia();
                FormPreVenda.getInstancia().setarCaixa(retorno);
                ChamarDialog.chamarNaoModal(janela, true);
            }
        }
    }


    /**
     * Método para carregar em edição o orçamento dentro da Pré-Venda
     *
     * @param venda
     */
    public void chamarPreVendaPasssandoVenda(Venda venda) {
        // Loads an existing budget into the pre-venda. Unlike the normal pre-venda path it skips
        // the TEF check and refuses outright when no register is open for the station.
        Caixa retorno = RetornaCaixaDaEstacao.retorna();

        if (retorno != null) {
            janela = FormPreVenda.getInstancia();
            FormPreVenda.getInstancia().setarCaixa(retorno);
            FormPreVenda.getInstancia().setarOrcamento(venda);
            ChamarDialog.chamar(janela, false);

        } else {
            MensagemUtil.mensagemGrande("Nenhum caixa aberto para estação");
        }

    }

    /**
     * Opens no register itself. With formal register details configured, it sends the user to the
     * opening screen; otherwise it opens the pre-venda on the shared CAIXA.
     */
    private void processarAberturaPreVenda() {
        if (EMPRESA_CONFIGURACAO.getFinanceiroCaixaDetalhesFormal()) {
            MensagemUtil.mensagemGrande("Caixa fechado, favor abrir um caixa");
            janela = FormAbrirCaixaFormal.getInstancia();
            ChamarDialog.chamar(janela, true);
        } else {
            // Optional.ofNullable(...).isPresent() is a plain non-null test, so a null CAIXA opens
            // nothing and shows no message.
            if (Optional.ofNullable(CAIXA).isPresent()) {
                janela = FormPreVenda.getInstancia();
                FormPreVenda.getInstancia().setarCaixa(CAIXA);
                ChamarDialog.chamarNaoModal(janela, true);
            }
        }
    }

    /**
     * Null when the automatic closing of a register ran or was refused; the callers test for it.
     */
    public Boolean verificaCaixas() {
        return VerificaCaixaAberto.verificaCaixas();
    }


    /**
     * Called once a user is known. Showing all three bars first and then running validarMenuBotoes
     * lets the group flags decide the final state; the reverse order would leave them all visible.
     */
    public void verificaNivelUsuario() {
        barraMenu.setVisible(Boolean.TRUE);
        barraBotoes.setVisible(Boolean.TRUE);
        barraDeStatus.setVisible(Boolean.TRUE);

        validarMenuBotoes();
    }

    /**
     * Called after login, once EMPRESA is known. Reloads the NFS-e, CT-e, MDF-e and boleto
     * configurations that the fiscal and boleto helpers read from here; the boleto one only when
     * the company uses boletos.
     */
    public static void verificarConfiguracoes() {
        ConfiguracaoNfseEmpresaUtil.atualizaConfig();
        ConfiguracaoCteEmpresaUtil.atualizarConfig();
        ConfiguracaoMdfeEmpresaUtil.atualizarConfig();
        // When boletos are off, the boleto configuration is left as it was, not cleared.
        if (EMPRESA_CONFIGURACAO.getBoletoAtivarUsoBoleto()) {
            BoletoACBrBuscarConfiguracao.buscar();
        }
    }

    /**
     * Shows on the dashboard what the user's group may see: the company's dashboard, or the plain
     * background when the group does not view it. The quick-access buttons replace the side menu
     * when the company chooses them.
     */
    public void preencherDashboard() {
        // Removing first lets this run again after a user switch without stacking panels.
        panelDashboard.remover();
        // USUARIO_AUTENTICADO and its group must be set, or this line throws.
        if (USUARIO_AUTENTICADO.getGrupo().getVisualizarDashboard()) {
            panelDashboard.adicionar();
        }
        if (EMPRESA_CONFIGURACAO.getExibirMenuAcessoRapido()) {
            panelDashboard.adicionarMenuBotoes();
        }
        // revalidate lays out the changed children and repaint redraws the area they occupied.
        panelDashboard.revalidate();
        panelDashboard.repaint();
    }

    /**
     * Looks for a new version of the system in the background when the machine is online. The
     * update menu item stays disabled while the check runs.
     */
    public void verificarAtualizacaoERP() {
        // When the connectivity check fails nothing runs and no message appears.
        if (EthernetUtil.conexaoGoogle()) {
            VerificaVersaoERP verificaVersaoERP = new VerificaVersaoERP();
            verificaVersaoERP.execute();
        }
    }

    /**
     * Shows the updater's progress message in the status bar.
     */
    public static void setCarregando(String mensagem) {
        // The colour is reset because setErroConexaoFTP turns the label red.
        lbCarregando.setForeground(new Color(24, 44, 97));
        lbCarregando.setText(mensagem);
        lbCarregando.setVisible(true);
        toolTipAtualizador.setVisible(true);
    }

    /**
     * Shows or hides the label and the progress window together without changing the text.
     */
    public static void setCarregando(boolean carregando) {
        lbCarregando.setVisible(carregando);
        toolTipAtualizador.setVisible(carregando);
    }

    /**
     * ClienteFTP also reports here from the splash, before the main window is built.
     */
    public static void setErroConexaoFTP() {
        if (formMenu == null) {
            return;
        }
        // Replaces the progress window with a red error line and re-enables the update item so the
        // user can try again.
        toolTipAtualizador.setVisible(false);
        lbCarregando.setForeground(Color.RED);
        lbCarregando.setText("Erro de conexão com o servidor de atualização");
        lbCarregando.setVisible(true);
        menuItemAtualizarSistema.setEnabled(true);
    }

    /**
     * EMPRESA and USUARIO_AUTENTICADO must both be set. Each call recomputes every listed
     * component, so after a user switch the new group's flags fully replace the old ones.
     */
    public void validarMenuBotoes() {
        log.info("Validando menu e botões");
        // The TEF management item depends on the company record, not on the group.
        menuItemSitefGerencial.setVisible(EMPRESA.isTef_padrao_sitef());
        // The logged-in user's group: the bars, menus, toolbar buttons and screen items that its
        // flags name. The flags that name nothing here are read by the screens themselves.
        UsuarioGrupo grupo = USUARIO_AUTENTICADO.getGrupo();
        permitir(grupo.getVisualizarBarraDeMenus(), barraMenu);
        permitir(grupo.getVisualizarBarraDeBotoes(), barraBotoes);
        permitir(grupo.getMenuArquivo(), menuArquivo);
        permitir(grupo.getMenuCadastros(), menuCadastros);
        permitir(grupo.getMenuEstoque(), menuEstoque);
        permitir(grupo.getMenuFinanceiro(), menuFinanceiro);
        permitir(grupo.getMenuVendas(), menuVendas);
        permitir(grupo.getMenuFiscal(), menuFiscal);
        permitir(grupo.getMenuRelatorio(), menuRelatorios);
        permitir(grupo.getMenuConfiguracoes(), menuConfiguracoes);
        permitir(grupo.getMenuImportacaoDados(), menuImportacao);
        permitir(grupo.getBtPdv(), btVendaPDV);
        permitir(grupo.getBtPrevenda(), btPreVenda);
        permitir(grupo.getBtProdutos(), btCadastrosProdutos);
        permitir(grupo.getBtClientes(), btCadastrosClientes);
        permitir(grupo.getBtPagar(), btFinanceiroContasPagar);
        permitir(grupo.getBtReceber(), btFinanceiroContasReceber);
        permitir(grupo.getBtCaixa(), btFinanceiroCaixa);
        permitir(grupo.getBtVendas(), btVendasVendasRealizadas);
        permitir(grupo.getBtOrdemDeServico(), btOrdemServico);
        permitir(grupo.getBtNfeNfce(), btFiscalNotaFiscal);
        // One flag covers the three chart buttons, and the next line's flag covers the four report
        // buttons.
        permitir(grupo.getBtGrafico(), btGraficosVendasDiaria, btGraficosComissaoVendas, btGraficoVendasPorPagamento);
        permitir(grupo.getBtRelatorios(), btRelatorioVendasComissao, btRelatorioItensVendidos, btRelatorioVendasPorDia, btRelatorioListaEstoque);
        permitir(grupo.getTelasProduto(), jMenuItem3);
        permitir(grupo.getTelasCliente(), jMenuItem12);
        permitir(grupo.getTelasEmpresa(), jMenuItem20);
        permitir(grupo.getTelasUsuarios(), menuItemUsuario);
        permitir(grupo.getTelasPagamento(), menuItemContaPagar);
        permitir(grupo.getTelasContasReceber(), menuItemContaReceber);
        permitir(grupo.getTelasReceberProduto(), menuItemEstoqueRecebimentoProdutos);
        permitir(grupo.getTelasImprimirEtiquetas(), menuItemImpressaoEtiquetas80_25);
        permitir(grupo.getTelasConsultaDeVendas(), menuItemListaVenda);
        // These five entries are found in their menus by the exact text adicionarTelas gave them.
        permitirTela(grupo.getTelasDashboardDialog(), menuArquivo, "Dashboard");
        permitirTela(grupo.getTelasAtualizarPrecos(), menuCadastros, "FormAtualizarPrecoVendaProdutoPorcentagem");
        permitirTela(grupo.getTelasConsultaEstoque(), menuEstoque, "Consulta de estoque");
        permitirTela(grupo.getTelasMovimentoProduto(), menuEstoque, "Movimentação de estoque");
        permitirTela(grupo.getTelasRequisitarProduto(), menuEstoque, "Requisições de produtos");
    }

    /**
     * Shows the components only when the group's flag allows it; a flag left null denies.
     */
    private static void permitir(Boolean permitido, JComponent... componentes) {
        // Varargs let one flag cover several buttons; a flag of Boolean.TRUE shows them all and
        // any other value hides them all.
        for (JComponent componente : componentes) {
            componente.setVisible(Boolean.TRUE.equals(permitido));
        }
    }

    /**
     * As permitir, for a screen item that adicionarTelas adds to the menu, found by its text.
     */
    private static void permitirTela(Boolean permitido, JMenu menu, String texto) {
        // Only the menu's direct entries are scanned, not the contents of its submenus. Every
        // entry with that text is set, including a JMenu, since it extends JMenuItem, and when
        // nothing matches nothing changes.
        for (Component item : menu.getMenuComponents()) {
            if (item instanceof JMenuItem && texto.equals(((JMenuItem) item).getText())) {
                item.setVisible(Boolean.TRUE.equals(permitido));
            }
        }
    }

    /**
     * Arquivos > Dashboard: the dialog holds the dashboard with its values, as the main window
     * shows it.
     */
    private FormDashboardDialog dashboardEmDialogo() {
        // A new FormDashboard is computed on each click, and the singleton dialog is reused.
        FormDashboard dashboard = new FormDashboard();
        dashboard.processarValores();
        FormDashboardDialog dialogo = FormDashboardDialog.getInstancia();
        // Removing the dialog panel's children first makes the new dashboard replace the previous
        // one instead of sitting beside it.
        dialogo.panelInterno.removeAll();
        dialogo.panelInterno.add(dashboard);
        return dialogo;
    }

    /**
     * Adds to the menu an item that runs an action which shows its own window: a chart (in its
     * FormGraficoChart) or a helper that opens its screen.
     */
    private void adicionarAcao(JMenu menu, String texto, Runnable acao) {
        // Unlike adicionarTela, it leaves janela untouched and applies no licence check.
        JMenuItem item = new JMenuItem(texto);
        item.addActionListener(evt -> acao.run());
        menu.add(item);
    }

    /**
     * The current month as the charts of a month filter it (MMyyyy).
     */
    private static String mesAtual() {
        // Two-digit month followed by four-digit year, so a single-digit month gets a leading zero
        // and the string is always six characters.
        return LocalDate.now().format(DateTimeFormatter.ofPattern("MMyyyy"));
    }


    /**
     * When the company has no PDV register, a warning explains that the pre-venda opens instead,
     * and chamarPreVenda runs.
     */
    public void chamarPontoDeVenda() {
        if (EMPRESA_CONFIGURACAO.getCaixaPdvAtivo()) {
            chamarPdv();

        } else {
            NotifyManager.aviso(getInstancia(), "Empresa não habilitada para abertura de caixa PDV, será iniciado a Pré-Venda");
            // Abre a Pré-Venda no lugar do PDV
            chamarPreVenda();
        }
    }


    /**
     * Registers this machine as a workstation only when validarLocal reports it is not registered.
     */
    public void verificarEstacao() {

        CadastrarEstadaoDeTrabalho cadastrarEstadaoDeTrabalho = new CadastrarEstadaoDeTrabalho();

        if (!cadastrarEstadaoDeTrabalho.validarLocal()) {
            cadastrarEstadaoDeTrabalho.cadastrarEstacaoLocal();
        }
    }


    /**
     * Runs on a SwingWorker thread. The company flags are tested in order and the first true one
     * picks the format; with none set, the manual export dialog opens instead.
     */
    private void exportarTXTBalanca() {

        // Criação de um SwingWorker
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {
                // Example: with both the standard and the composite flags on, only the standard
                // export runs.
                if (EMPRESA_CONFIGURACAO.getBalancaTxtMgvPadrao()) {
                    ExportarBalancaToledo.exportar(); // Exporta para a toledo padrão
                } else if (EMPRESA_CONFIGURACAO.getBalancaTxtMgvCompostoPadrao()) {
                    ExportarBalancaToledo.exportarToledoComposto(); // Exporta para a toledo no formato composto
                } else if (EMPRESA_CONFIGURACAO.getBalancaTxtFilizolaPadrao()) {
                    ExportarBalancaToledo.exportarFilizola(); // Exporta para a Filizola
                } else {
                    janela = FormExportarParaBalanca.getInstancia();
                    ChamarDialog.chamar(janela);
                }

                return null;
            }

            @Override
            protected void done() {
                // Nada a fazer após a exportação
            }
        };

        // Inicia a execução do SwingWorker
        worker.execute();
    }

    /**
     * The printer helper is created before the question is asked, so a failure while building it
     * is caught too; errors are logged at info level and shown as a warning toast.
     */
    public void abrirGaveta() {



        try {
            VendaImprimirCupomPDV vendaImprimirCupomPDV = new VendaImprimirCupomPDV();
            // YES_OPTION counts as the confirming answer, as in the window-closing handler in the
            // constructor.
            if(MensagemUtil.mensagemConfirmacao("Abrir gaveta de dinheiro ?") == JOptionPane.YES_OPTION) {
                vendaImprimirCupomPDV.abrirGaveta();
            }
        } catch (Exception e) {
            log.info("Erro ao abrir a gaveta..", e);
            NotifyManager.aviso(getInstancia(), e.getMessage());
        }
    }

    /**
     * Shared by the NF-e toolbar button and the emitter menu item; blocked under a demo licence.
     */
    public void chamarVisualizadorNFeDanfe() {
        if (LICENCA_DEMO) {
            mensagemSistemaDemo();
            return;
        }

        janela = FormEmissorDeNFe.getInstancia();
        ChamarDialog.chamar( janela);
    }

    /**
     * Public entry also used by F2 and the Eventos mapping.
     */
    public void recebimentoProduto() {
        janela = FormRecebimentoProduto.getInstancia();
        ChamarDialog.chamar( janela);
    }


    /**
     * Opens the same screen as the Consulta de estoque item added in adicionarTelas.
     */
    public void consultarEstoque() {
        janela = FormEstoqueProdutos.getInstancia();
        ChamarDialog.chamar( janela);
    }

    /**
     * Single entry for Space, the PDV button and the PDV menu item. Companies set up for the
     * gourmet PDV get that screen; the others go through chamarPontoDeVenda, which may fall back
     * to the pre-venda.
     */
    public void abrirPdv() {
        if (EMPRESA_CONFIGURACAO.getVendaPdvGourmet()) {
            chamarGourmetPDV();
        } else {
            chamarPontoDeVenda();
        }
    }

    public void chamarVendasRealizadas() {

        janela = FormVendasRealizadas.getInstancia();
        ChamarDialog.chamar( janela);
    }



    /**
     * Same screen as the Usuários menu item.
     */
    public void chamarCadastroUsuario() {
        janela = FormCadastroUsuario.getInstancia();
        ChamarDialog.chamar( janela);
    }

    /**
     * Follows chamarPdv step by step, except that messages use MensagemUtil dialogs instead of
     * toasts and the destination is the gourmet screen.
     */
    private void chamarGourmetPDV() {
        Boolean retorno = verificaCaixas();

        if (retorno != null) {
            if (retorno) {
                if (EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {
                    // Irá verificar se a estação de trabalho possui TEF cadastrado

                    if (TEF_ESTACAO_TRABALHO != null) {

                        List<VendaPendenteTEF> registrosTEF = CancelaTransacaoPendente.verificar();

                        if (registrosTEF.isEmpty()) {
                            exibirTelaPdvGourmet();

                        } else {
                            MensagemUtil.mensagemGrande("Essa estação de trabalho possui transações de TEF pendentes, favor finalizar ou cancelar.");

                            janela = FormListaVendasPendentesTEF.getInstancia();
                            FormListaVendasPendentesTEF.getInstancia().setarDados(registrosTEF);
                            ChamarDialog.chamar( janela, true);

                            // Depois de listar o método dbaixo irá se chamado para poder chamar o ponto de venda

                            exibirTelaPdvGourmet();
                        }
                    } else {
                        exibirTelaPdvGourmet();
                    }
                } else {
                    exibirTelaPdvGourmet();
                }
            } else {
                MensagemUtil.mensagemGrande("Caixa fechado, favor abrir um caixa");

                janela = FormAbrirCaixaFormal.getInstancia();
                FormAbrirCaixaFormal.getInstancia().caixaPdv = true;

                ChamarDialog.chamar( janela, true);
            }
        }
    }

    private void exibirTelaPdvGourmet() {
        janela = FormGourmet.getInstancia();
        ChamarDialog.chamar( janela, true);
    }

    /**
     * Key listener mapping the same shortcuts as the window bindings and accelerators: Space, F6,
     * F2, F3, F4, F5 and Escape. Any other key prints a line to standard output. It acts only on
     * components it is added to.
     */
    class Eventos extends KeyAdapter {

        @Override
        public void keyPressed(KeyEvent e) {


            switch (e.getKeyCode()) {

                case KeyEvent.VK_SPACE:
                    abrirPdv();
                    break;

                case KeyEvent.VK_F6:
                    abrirJanelaPreVenda();
                    break;

                case KeyEvent.VK_F2:
                    recebimentoProduto();
                    break;

                case KeyEvent.VK_F3:
                    abrirJanelaContasReceber();
                    break;

                case KeyEvent.VK_F4:
                    chamarClientes();
                    break;

                case KeyEvent.VK_F5:
                    chamarCadastroProdutos();
                    break;

                case KeyEvent.VK_ESCAPE:
                    fecharSistema();
                    break;
                default:
                    System.out.println("Tecla não mapeada");
                    break;
            }
        }
    }

    /**
     * Copies the label's full current text, without the icon, to the system clipboard.
     * StringSelection implements both Transferable and ClipboardOwner, so the same object serves
     * as contents and owner and both casts always succeed.
     */
    private void copiarNumeroSerie() {
        Clipboard board = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable selection = (Transferable) new StringSelection(txtRegistro.getText());
        board.setContents(selection, (ClipboardOwner) selection);
        NotifyManager.sucesso("Número de série copiado com sucesso...");
    }

    /**
     * Public entry used by F5, the Produtos button and its menu item.
     */
    public void chamarCadastroProdutos() {
        janela = FormCadastroProduto.getInstancia();
        ChamarDialog.chamar( janela);
    }


    /**
     * TelaComCaixa callback: stores the register in the static CAIXA, which exibirPontoDeVenda,
     * processarAberturaPreVenda and chamarCaixaEstacao then pass on.
     */
    @Override
    public void informarCaixa(Caixa caixa) {
        CAIXA = caixa;
    }

    /**
     * After this, processarAberturaPreVenda opens nothing on its informal branch, and
     * exibirPontoDeVenda would hand a null register to the sales screen.
     */
    @Override
    public void limparCaixa() {
        CAIXA = null;
    }

    /**
     * Builds the stock report on a background thread while FormRotina shows a message. The finally
     * block closes that window whether the report succeeds or fails, and failures are printed to
     * standard error.
     */
    private void chamarRelatorioDeEstoque() {
        SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>() {

            @Override
            protected Object doInBackground() {
                FormRotina rotina = FormRotina.getInstancia();
                try {
                    rotina.setarFrase("Gerando Relatório de Estoque");

                    RelatorioDeEstoque relatorio = new RelatorioDeEstoque(rotina);
                    ExecutorRelatorio.executar(relatorio);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    rotina.fechar();
                }
                return null;
            }
        };

        worker.execute();
    }

    /**
     * Shared message for every screen that a demo licence blocks.
     */
    private void mensagemSistemaDemo() {
        MensagemUtil.mensagemGrande("Módulo disponível apenas para licença oficial, registre seu sistema o quanto antes.");
    }

}
