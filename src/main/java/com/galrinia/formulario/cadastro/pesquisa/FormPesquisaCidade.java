/*
 * Shows an undecorated dialog that searches cities by name and hands the chosen one back to a
 * caller. A caller gets the shared instance from getInstancia and registers a PesquisaCidade
 * receiver with informarTela. ENTER in the name field runs setarDados, which queries
 * CidadeRepository with a CidadeFiltro built from the typed text, loads the result into the table
 * and selects the first row. Picking a row by ENTER, click or the select button runs setaCidade,
 * which passes the Cidade to the receiver and disposes the dialog. ESC and both close buttons run
 * fechar, and both paths null the static instance so the next getInstancia builds a new dialog.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.componente.scrolbar.ModernScrollBarUI;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.interfaces.PesquisaCidade;
import com.galrinia.modelo.Cidade;
import com.galrinia.repositorio.CidadeRepository;
import com.galrinia.repositorio.filtro.CidadeFiltro;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

public class FormPesquisaCidade extends javax.swing.JDialog {
    
    /**
     * Receiver of the chosen city, set by informarTela; setaCidade calls it without a null check,
     * so if informarTela was never called the resulting exception lands in setaCidade's catch and
     * is logged instead of returning a city.
     */
    private PesquisaCidade tela;

    private AnnotationResolver resolver = new AnnotationResolver(Cidade.class);
    /**
     * Each comma-separated entry pairs a Cidade property path with its header text, and
     * estado.sigla reaches into the nested state; the entry order fixes column indexes 0 to 3 that
     * the constructor sizes.
     */
    private final ObjectTableModel<Cidade> tableModel = new ObjectTableModel<>(resolver, "id:Cód.,nome:Nome,codigo:Cód. Ibge,estado.sigla:Est. UF");

    private List<Cidade> registros = new LinkedList<>();
    /**
     * Shared instance for getInstancia; fechar and setaCidade set it back to null after disposing.
     */
    private static FormPesquisaCidade formulario;
    private JDialog janela;
    private BotaoLink botaoLink1;
    private javax.swing.JButton btFechar;
    private BotaoLink btImportar;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel5;
    private EPanelShadow panelNome3;
    private EPanelShadow panelTabela;
    private EPanelShadow principal;
    private PanelRound rodape;
    private javax.swing.JScrollPane scrollTable;
    private javax.swing.JTable tbRegistros;
    private PanelRound titulo;
    /**
     * Static but reassigned in initComponents, so it always points at the name field of the most
     * recently built dialog.
     */
    public static javax.swing.JTextField txtPesquisaNome;

    /**
     * Creates new form FormPesquisaCidade
     */
    public FormPesquisaCidade() {
        super();
        // Must run first: every statement below uses components that initComponents creates.
        initComponents();
        // Alpha 0 makes the window background fully transparent, which Swing only allows on an
        // undecorated dialog, so this has to follow setUndecorated in initComponents.
        this.setBackground(new Color(0, 0, 0, 0));
        
       //Permite fechar a janela apertando a tecla de atalho.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        
        // WHEN_IN_FOCUSED_WINDOW makes ESC work whichever child, table or text field, holds focus.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        KeyStroke f5KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false);
        Action f5Action = new AbstractAction() {
            
            @Override
            public void actionPerformed(ActionEvent e) {
                // Selecting the whole text lets the next keystrokes replace the previous search
                // term.
                txtPesquisaNome.grabFocus();
                txtPesquisaNome.selectAll();
            }
        };
        
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(f5KeyStroke, "F5");
        this.getRootPane().getActionMap().put("F5", f5Action);
        
        // With auto resize off the preferred widths below become the real widths, 720 pixels in
        // total, and the scroll pane scrolls horizontally if the dialog is narrower.
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        StripedCellRenderer renderer = new StripedCellRenderer(18);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        // Replaces the empty placeholder model from initComponents; the four columns exist only
        // after this, so the width calls must come after it.
        tbRegistros.setModel(tableModel);
        
        // Indexes follow the column spec: 0 id, 1 nome, 2 codigo, 3 estado.sigla.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(100);
        tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(420);
        tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(120);
        tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(80); 
        tbRegistros.setRowHeight(40);
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // Builds a fresh TableHeader per header cell with the header text; a column is centered
        // only when its index equals what PegaColunaTabela.pegar returns for the header text
        // "Código".
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable jtable, Object o, boolean bln, boolean bln1, int i, int i1) {
                TableHeader h = new TableHeader(o + "");
                if (i1 == PegaColunaTabela.pegar(tbRegistros, "Código")) {
                    h.setHorizontalAlignment(SwingConstants.CENTER);
                }
                return h;
            }
        });
        
        scrollTable.getVerticalScrollBar().setUI(new ModernScrollBarUI());
        scrollTable.getHorizontalScrollBar().setUI(new ModernScrollBarUI());
        
        // ENTER na tabela seleciona a cidade em vez de descer para a próxima linha
        InputMap im = tbRegistros.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke enter = KeyStroke.getKeyStroke("ENTER");
        // ENTER is rebound to whatever action name this map holds for the '>' key, and that same
        // name is then mapped to enterAction, so ENTER runs the city selection.
        im.put(enter, im.get(KeyStroke.getKeyStroke(KeyEvent.VK_GREATER, 0)));

        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // getSelectedRow is -1 when nothing is selected, for example before any search.
                if (tbRegistros.getSelectedRow() != -1) {
                    setaCidade();
                }
            }
        };
        
        tbRegistros.getActionMap().put(im.get(enter), enterAction);

        // Handles double left clicks; the listener added in initComponents also reacts to single
        // clicks.
        tbRegistros.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
                    if (tbRegistros.getSelectedRow() != -1) {
                        setaCidade();
                    }
                }
            }
        });
        
        // Queued on the event thread so the focus request runs after the current event finishes,
        // once the window can take focus.
        SwingUtilities.invokeLater(txtPesquisaNome::grabFocus);

    }

    /**
     * Creates the dialog on first call and keeps returning that same one until fechar or
     * setaCidade clear formulario.
     */
    public static FormPesquisaCidade getInstancia() {
        if (formulario == null) {
            formulario = new FormPesquisaCidade();
        }
        return formulario;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelTabela = new EPanelShadow();
        scrollTable = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        jPanel5 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        panelNome3 = new EPanelShadow();
        txtPesquisaNome = new javax.swing.JTextField();
        rodape = new PanelRound();
        botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();
        btImportar = new com.galrinia.formulario.componente.botao.BotaoLink();

        // The window's own close request does nothing; closing goes through fechar so the static
        // instance is reset.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // No system title bar: the yellow titulo panel and btFechar take its place.
        setUndecorated(true);
        setResizable(false);

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(60, 60));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("PESQUISA DE CIDADES");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        scrollTable.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistros.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Empty placeholder model, replaced by tableModel in the constructor.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Single selection keeps getSelectedRow pointing at exactly one city.
        tbRegistros.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        scrollTable.setViewportView(tbRegistros);

        panelTabela.add(scrollTable, java.awt.BorderLayout.CENTER);

        centro.add(panelTabela, java.awt.BorderLayout.CENTER);

        jPanel5.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel5.setPreferredSize(new java.awt.Dimension(80, 80));
        jPanel5.setLayout(new java.awt.BorderLayout());

        jLabel8.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel8.setForeground(new java.awt.Color(102, 102, 102));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel8.setText("   NOME DA CIDADE");
        jPanel5.add(jLabel8, java.awt.BorderLayout.NORTH);

        panelNome3.setBackground(new java.awt.Color(255, 255, 204));
        panelNome3.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome3.setForeground(new java.awt.Color(255, 255, 204));
        panelNome3.setLayout(new java.awt.BorderLayout());

        txtPesquisaNome.setFont(new java.awt.Font("Tahoma", 0, 17)); // NOI18N
        txtPesquisaNome.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtPesquisaNome.setOpaque(false);
        // Only keyPressed is handled; txtPesquisaNomeKeyPressed searches on ENTER.
        txtPesquisaNome.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaNomeKeyPressed(evt);
            }
        });
        panelNome3.add(txtPesquisaNome, java.awt.BorderLayout.CENTER);

        jPanel5.add(panelNome3, java.awt.BorderLayout.CENTER);

        centro.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(50, 50));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setPreferredSize(new java.awt.Dimension(150, 40));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        btImportar.setBackground(new java.awt.Color(255, 102, 102));
        btImportar.setForeground(new java.awt.Color(255, 102, 102));
        btImportar.setText("Selecionar cidade");
        btImportar.setPreferredSize(new java.awt.Dimension(150, 40));
        btImportar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImportarActionPerformed(evt);
            }
        });
        rodape.add(btImportar);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        setBounds(0, 0, 771, 523);
    }// </editor-fold>//GEN-END:initComponents

    private void txtPesquisaNomeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPesquisaNomeKeyPressed
        // Other keys do nothing, so results refresh only when ENTER is pressed, not as the user
        // types.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setarDados();
        }
    }//GEN-LAST:event_txtPesquisaNomeKeyPressed

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbRegistrosMouseClicked
         // JTable updates the selection on mouse press, so by the time of the click event the
         // clicked row is already selected.
         if (evt.getClickCount() == 1) {
            if(tbRegistros.getSelectedRow() != -1){
                setaCidade();
            }
        }
    }//GEN-LAST:event_tbRegistrosMouseClicked

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink1ActionPerformed
        fechar();
    }//GEN-LAST:event_botaoLink1ActionPerformed

    private void btImportarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btImportarActionPerformed
        // With no row selected the button does nothing and the dialog stays open.
        if(tbRegistros.getSelectedRow() != -1){
            setaCidade();
        }
    }//GEN-LAST:event_btImportarActionPerformed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        fechar(); 
    }//GEN-LAST:event_btFecharActionPerformed

// <editor-fold defaultstate="collapsed" desc="Metodos criados">
    private List<Cidade> listar() {
        // A new repository and filter are built for every search; nothing is cached between calls.
        CidadeRepository repository = new CidadeRepository();
        List<Cidade> cidades = new ArrayList<>();
        CidadeFiltro filtro = new CidadeFiltro();

        // The raw field text goes into the filter without trimming; how the repository matches
        // names is decided there.
        filtro.setNome(txtPesquisaNome.getText());

        cidades = repository.filtrados(filtro);
        return cidades;
    }

    public void setarDados() {
        // setData replaces all rows with the new result.
        tableModel.setData(listar());
        tbRegistros.requestFocus();
        // Clearing and then selecting row 0 leaves the first result selected, so an immediate
        // ENTER in the table picks it.
        tbRegistros.getSelectionModel().clearSelection();
        tbRegistros.getSelectionModel().setSelectionInterval(0, 0);
    }
// </editor-fold> 

// <editor-fold defaultstate="collapsed" desc="Getters e Setters">
    public javax.swing.JTable getTbCidades() {
        return tbRegistros;
    }

    /**
     * Replaces only the reference used by this class's methods; the table inside scrollTable stays
     * the one built in initComponents.
     */
    public void setTbCidades(javax.swing.JTable tbCidades) {
        this.tbRegistros = tbCidades;
    }

// </editor-fold>
    
    private void setaCidade() {
        try {
            // No row sorter is installed, so the view row index is also the model index used by
            // getValue.
            int vwSelected = tbRegistros.getSelectedRow();
            if (vwSelected > -1) {
                Cidade objeto = tableModel.getValue(vwSelected);
                // The receiver gets the city before the static instance is cleared and the dialog
                // disposed.
                tela.informarCidade(objeto);
                janela = null;
                formulario = null;
            }
            // Runs even when no row is selected, so the dialog closes in that case too, and
            // formulario keeps pointing at the disposed dialog.
            this.dispose();
        } catch (Exception e) {
            // Any failure, including one thrown by the receiver, is logged through ErroERPUtil;
            // the dialog stays open with focus back in the name field.
            ErroERPUtil erroERPUtil =  new ErroERPUtil();
            erroERPUtil.gravar(e);
            txtPesquisaNome.grabFocus();
        }
    }
    
    public void fechar() {
        // Clearing formulario makes the next getInstancia build a new dialog instead of reusing
        // this disposed one.
        janela = null;
        formulario = null;
        this.dispose();
    }

    public void informarTela(PesquisaCidade tela) {
        // Must be called before the user selects a city; setaCidade reports the selection to this
        // receiver.
        this.tela = tela;
    }
}
